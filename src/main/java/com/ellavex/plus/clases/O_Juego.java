/*
 * Mutable bean with one getter and one setter per field, and no logic or validation. Every field
 * starts null and stays null until its setter runs, so readers must allow for absent values. The
 * implicit no-argument constructor lets the object be filled field by field.
 */
package com.ellavex.plus.clases;

/**
 * One game of the GAMES collection. totalPlays holds the play count as text.
 */
public class O_Juego {

  private String id;
  private String name;
  private String image;
  private String category;
  private String categorySecondary;
  /**
   * Parse it before doing any arithmetic; it is never converted here.
   */
  private String totalPlays;
  private String url;

  public String getCategory() {
    return category;
  }

  public String getCategorySecondary() {
    return categorySecondary;
  }

  public String getId() {
    return id;
  }

  public String getImage() {
    return image;
  }

  public String getName() {
    return name;
  }

  public String getTotalPlays() {
    return totalPlays;
  }

  public String getUrl() {
    return url;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setCategorySecondary(String categorySecondary) {
    this.categorySecondary = categorySecondary;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTotalPlays(String totalPlays) {
    this.totalPlays = totalPlays;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
