/*
 * Holds a title's metadata, media links, viewing progress and server data as mutable fields, with
 * a plain getter and setter each and no validation or conversion. Several groups overlap without
 * being linked: category and categories, newMovie and isNew, and rawServers, serversList and
 * serversByLanguage; setting one never updates another. The two server collections start empty and
 * are handed out and replaced by reference, while rawServers and categories stay null until set.
 */
package com.ellavex.plus.clases;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class O_Peliculas {

  private String id;
  private String bannerImageAlt;
  private String bannerImage;
  private String category;
  private LocalDateTime createdAt;
  private String currentServer;
  private String description;
  private String extraLabel;
  private String language;
  private String newMovie;
  /**
   * No default value, unlike serversList and serversByLanguage, so getRawServers returns null
   * until setRawServers is called.
   */
  private Map<String, Object> rawServers;
  private String seriesId;
  private String status;
  private String title;
  private String type;
  private String videoUrl;
  /**
   * Boolean flag kept apart from the newMovie string; JavaBean naming gives it the accessor
   * isNew() and the setter setNew(boolean).
   */
  private boolean isNew;
  private boolean played;
  /**
   * A long that defaults to 0, so an item never marked as watched reports 0; setLastMinuteWatched
   * stores any value, negative ones included, without checks.
   */
  private long lastMinuteWatched;

  /**
   * Declared as ArrayList rather than List, so setCategories accepts only an ArrayList; it stays
   * null until set.
   */
  private ArrayList<String> categories;
  private String day;
  private String episodeId;
  /**
   * This count and seasonsCount are primitive ints that read 0 when never set, so 0 cannot tell an
   * unset value from a real zero.
   */
  private int episodesCount;
  private String month;
  private String posterImage;
  private String releaseDate;
  private String premiereDate;
  private String secondaryTitle;
  private String season;
  private int seasonsCount;

  /**
   * Both server collections start empty so their getters return non-null containers on a fresh
   * object; their setters can still replace them with null.
   */
  private List<Map<String, Object>> serversList = new ArrayList<>();
  private Map<String, List<O_Pelicula_Servidor>> serversByLanguage = new HashMap<>();


  public String getBannerImage() {
    return bannerImage;
  }

  public String getBannerImageAlt() {
    return bannerImageAlt;
  }

  public ArrayList<String> getCategories() {
    return categories;
  }

  public String getCategory() {
    return category;
  }

  public LocalDateTime getCreatedAt() {
    return createdAt;
  }

  public String getCurrentServer() {
    return currentServer;
  }

  public String getDay() {
    return day;
  }

  public String getDescription() {
    return description;
  }

  public String getEpisodeId() {
    return episodeId;
  }

  public int getEpisodesCount() {
    return episodesCount;
  }

  public String getExtraLabel() {
    return extraLabel;
  }

  public String getId() {
    return id;
  }

  public String getLanguage() {
    return language;
  }

  public long getLastMinuteWatched() {
    return lastMinuteWatched;
  }

  public String getMonth() {
    return month;
  }

  public String getNewMovie() {
    return newMovie;
  }

  public String getPosterImage() {
    return posterImage;
  }

  public String getPremiereDate() {
    return premiereDate;
  }

  public Map<String, Object> getRawServers() {
    return rawServers;
  }

  public String getReleaseDate() {
    return releaseDate;
  }

  public String getSeason() {
    return season;
  }

  public int getSeasonsCount() {
    return seasonsCount;
  }

  public String getSecondaryTitle() {
    return secondaryTitle;
  }

  public String getSeriesId() {
    return seriesId;
  }

  public Map<String, List<O_Pelicula_Servidor>> getServersByLanguage() {
    return serversByLanguage;
  }

  /**
   * Returns the live list, not a copy; adding entries through it changes this object.
   */
  public List<Map<String, Object>> getServersList() {
    return serversList;
  }

  public String getStatus() {
    return status;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public boolean isNew() {
    return isNew;
  }

  public boolean isPlayed() {
    return played;
  }

  public void setBannerImage(String bannerImage) {
    this.bannerImage = bannerImage;
  }

  public void setBannerImageAlt(String bannerImageAlt) {
    this.bannerImageAlt = bannerImageAlt;
  }

  public void setCategories(ArrayList<String> categories) {
    this.categories = categories;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setCreatedAt(LocalDateTime createdAt) {
    this.createdAt = createdAt;
  }

  public void setCurrentServer(String currentServer) {
    this.currentServer = currentServer;
  }

  public void setDay(String day) {
    this.day = day;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setEpisodeId(String episodeId) {
    this.episodeId = episodeId;
  }

  public void setEpisodesCount(int episodesCount) {
    this.episodesCount = episodesCount;
  }

  public void setExtraLabel(String extraLabel) {
    this.extraLabel = extraLabel;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setLastMinuteWatched(long lastMinuteWatched) {
    this.lastMinuteWatched = lastMinuteWatched;
  }

  public void setMonth(String month) {
    this.month = month;
  }

  /**
   * Sets only the isNew flag; newMovie keeps whatever string it already held.
   */
  public void setNew(boolean isNew) {
    this.isNew = isNew;
  }

  public void setNewMovie(String newMovie) {
    this.newMovie = newMovie;
  }

  public void setPlayed(boolean played) {
    this.played = played;
  }

  public void setPosterImage(String posterImage) {
    this.posterImage = posterImage;
  }

  public void setPremiereDate(String premiereDate) {
    this.premiereDate = premiereDate;
  }

  /**
   * Stores the reference as is; a null argument makes getRawServers return null again.
   */
  public void setRawServers(Map<String, Object> rawServers) {
    this.rawServers = rawServers;
  }

  public void setReleaseDate(String releaseDate) {
    this.releaseDate = releaseDate;
  }

  public void setSeason(String season) {
    this.season = season;
  }

  public void setSeasonsCount(int seasonsCount) {
    this.seasonsCount = seasonsCount;
  }

  public void setSecondaryTitle(String secondaryTitle) {
    this.secondaryTitle = secondaryTitle;
  }

  public void setSeriesId(String seriesId) {
    this.seriesId = seriesId;
  }

  /**
   * Keeps the caller's map reference, so after the call the caller and this object share one map.
   */
  public void setServersByLanguage(Map<String, List<O_Pelicula_Servidor>> serversByLanguage) {
    this.serversByLanguage = serversByLanguage;
  }

  public void setServersList(List<Map<String, Object>> serversList) {
    this.serversList = serversList;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }
}
