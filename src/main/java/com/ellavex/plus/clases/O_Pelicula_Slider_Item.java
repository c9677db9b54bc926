/*
 * Carries one slider entry as six string fields, filled either through the all-arguments
 * constructor or through the no-argument one followed by setters; it has no logic beyond storing
 * and returning them.
 */
package com.ellavex.plus.clases;

public class O_Pelicula_Slider_Item {

  private String id;
  private String imagen;
  private String tipo;
  private String nombre;
  private String nuevo;
  private String imagenBanner;

  /**
   * All six parameters are Strings, so passing them out of order (for example imagenBanner before
   * nuevo) still compiles and silently stores values in the wrong fields.
   */
  public O_Pelicula_Slider_Item(String id, String imagen, String tipo, String nombre, String nuevo, String imagenBanner) {
    this.id = id;
    this.imagen = imagen;
    this.tipo = tipo;
    this.nombre = nombre;
    this.nuevo = nuevo;
    this.imagenBanner = imagenBanner;
  }

  /**
   * Leaves every field null until the matching setter is called.
   */
  public O_Pelicula_Slider_Item() {

  }

  public String getId() {
    return id;
  }

  public String getImagen() {
    return imagen;
  }

  public String getImagenBanner() {
    return imagenBanner;
  }

  public String getNombre() {
    return nombre;
  }

  public String getNuevo() {
    return nuevo;
  }

  public String getTipo() {
    return tipo;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImagen(String imagen) {
    this.imagen = imagen;
  }

  public void setImagenBanner(String imagenBanner) {
    this.imagenBanner = imagenBanner;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public void setNuevo(String nuevo) {
    this.nuevo = nuevo;
  }

  public void setTipo(String tipo) {
    this.tipo = tipo;
  }

}
