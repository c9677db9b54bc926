/*
 * Mutable holder without logic: each field is null until its setter runs, and the implicit
 * no-argument constructor allows filling it field by field.
 */
package com.ellavex.plus.clases;

/**
 * One server of a movie or episode: its name, its link and the id of the document it belongs to.
 */
public class O_Pelicula_Servidor {

  private String nombre;
  private String url;
  private String id;

  public String getId() {
    return id;
  }

  public String getNombre() {
    return nombre;
  }

  public String getUrl() {
    return url;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
