/*
 * Mutable holder without logic or checks: each of the five fields is null until its setter runs.
 * Nothing ties the fields together, so idPartido and imagen hold whatever the filler sets for each
 * link. The implicit no-argument constructor allows filling it field by field.
 */
package com.ellavex.plus.clases;

/**
 * One link of a match: its name, its page, the match's id, the match's image and a detail line.
 */
public class ServerPartido {

  private String nombre;
  private String url;
  private String idPartido;
  private String imagen;
  private String detalle;

  public String getDetalle() {
    return detalle;
  }

  public String getIdPartido() {
    return idPartido;
  }

  public String getImagen() {
    return imagen;
  }

  public String getNombre() {
    return nombre;
  }

  public String getUrl() {
    return url;
  }

  public void setDetalle(String detalle) {
    this.detalle = detalle;
  }

  public void setIdPartido(String idPartido) {
    this.idPartido = idPartido;
  }

  public void setImagen(String imagen) {
    this.imagen = imagen;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
