/*
 * Holds one match's data as plain mutable fields, with a getter and setter for each and no
 * validation, parsing or cross-field logic. Values are stored exactly as set: score and capacity
 * stay strings, and the date and time parts are kept in separate fields. Nothing keeps the date
 * string, time string, LocalDateTime and Date fields consistent with each other. The servers map
 * starts empty, but it is handed out and replaced by reference, so callers share it and can change
 * it directly.
 */
package com.ellavex.plus.clases;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class O_Partido {
  private String id;
  private String teamHome;
  private String teamAway;
  private String teamAwayFlag;
  private String teamAwayLogo;
  private String teamHomeLogo;
  private String teamHomeFlag;
  /**
   * Primitive int, so an unset match number reads as 0 rather than null.
   */
  private int matchNumber;
  private String matchDate;
  private String matchTime;
  /**
   * Set independently of matchDate, matchTime, dateTimeLegacy and timeZone; none of these setters
   * updates the others, so whoever fills the object must set each value it needs.
   */
  private LocalDateTime dateTime;
  private Date dateTimeLegacy;
  private String timeZone;
  private String status;
  private String statusDetail;
  private String group;
  private String stadium;
  private String municipality;
  /**
   * Scores are kept as strings, so no arithmetic or range check applies; a caller comparing goals
   * must parse them itself.
   */
  private String goalsHome;
  private String goalsAway;
  private String streamUrl;
  private String streamType;

  private String city;
  private String capacity;
  private String bannerImage;
  /**
   * Primitive boolean that stays false until setBannerEnabled(true) is called, regardless of
   * whether bannerImage is set.
   */
  private boolean bannerEnabled;

  /**
   * Starts as an empty HashMap so getServers() returns a non-null map on a fresh object;
   * setServers can still replace it with null.
   */
  private Map<String, List<ServerPartido>> servers = new HashMap<>();

  @Override
  public String toString() {
    return "Match{" +
        "teamHome='" + teamHome + '\'' +
        ", teamAway='" + teamAway + '\'' +
        ", matchDate='" + matchDate + '\'' +
        ", matchTime='" + matchTime + '\'' +
        ", status='" + status + '\'' +
        '}';
  }

  public String getBannerImage() {
    return bannerImage;
  }

  public String getCapacity() {
    return capacity;
  }

  public String getCity() {
    return city;
  }

  public LocalDateTime getDateTime() {
    return dateTime;
  }

  public Date getDateTimeLegacy() {
    return dateTimeLegacy;
  }

  public String getGoalsAway() {
    return goalsAway;
  }

  public String getGoalsHome() {
    return goalsHome;
  }

  public String getGroup() {
    return group;
  }

  public String getId() {
    return id;
  }

  public String getMatchDate() {
    return matchDate;
  }

  public int getMatchNumber() {
    return matchNumber;
  }

  public String getMatchTime() {
    return matchTime;
  }

  public String getMunicipality() {
    return municipality;
  }

  /**
   * Returns the stored map itself, not a copy, so adding or removing entries changes this object's
   * state.
   */
  public Map<String, List<ServerPartido>> getServers() {
    return servers;
  }

  public String getStadium() {
    return stadium;
  }

  public String getStatus() {
    return status;
  }

  public String getStatusDetail() {
    return statusDetail;
  }

  public String getStreamType() {
    return streamType;
  }

  public String getStreamUrl() {
    return streamUrl;
  }

  public String getTeamAway() {
    return teamAway;
  }

  public String getTeamAwayFlag() {
    return teamAwayFlag;
  }

  public String getTeamAwayLogo() {
    return teamAwayLogo;
  }

  public String getTeamHome() {
    return teamHome;
  }

  public String getTeamHomeFlag() {
    return teamHomeFlag;
  }

  public String getTeamHomeLogo() {
    return teamHomeLogo;
  }

  public String getTimeZone() {
    return timeZone;
  }

  public boolean isBannerEnabled() {
    return bannerEnabled;
  }

  public void setBannerEnabled(boolean bannerEnabled) {
    this.bannerEnabled = bannerEnabled;
  }

  public void setBannerImage(String bannerImage) {
    this.bannerImage = bannerImage;
  }

  public void setCapacity(String capacity) {
    this.capacity = capacity;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setDateTime(LocalDateTime dateTime) {
    this.dateTime = dateTime;
  }

  public void setDateTimeLegacy(Date dateTimeLegacy) {
    this.dateTimeLegacy = dateTimeLegacy;
  }

  public void setGoalsAway(String goalsAway) {
    this.goalsAway = goalsAway;
  }

  public void setGoalsHome(String goalsHome) {
    this.goalsHome = goalsHome;
  }

  public void setGroup(String group) {
    this.group = group;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMatchDate(String matchDate) {
    this.matchDate = matchDate;
  }

  public void setMatchNumber(int matchNumber) {
    this.matchNumber = matchNumber;
  }

  public void setMatchTime(String matchTime) {
    this.matchTime = matchTime;
  }

  public void setMunicipality(String municipality) {
    this.municipality = municipality;
  }

  /**
   * Stores the given reference as is, so later changes the caller makes to that map show through
   * getServers; passing null makes getServers return null.
   */
  public void setServers(Map<String, List<ServerPartido>> servers) {
    this.servers = servers;
  }

  public void setStadium(String stadium) {
    this.stadium = stadium;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStatusDetail(String statusDetail) {
    this.statusDetail = statusDetail;
  }

  public void setStreamType(String streamType) {
    this.streamType = streamType;
  }

  public void setStreamUrl(String streamUrl) {
    this.streamUrl = streamUrl;
  }

  public void setTeamAway(String teamAway) {
    this.teamAway = teamAway;
  }

  public void setTeamAwayFlag(String teamAwayFlag) {
    this.teamAwayFlag = teamAwayFlag;
  }

  public void setTeamAwayLogo(String teamAwayLogo) {
    this.teamAwayLogo = teamAwayLogo;
  }

  public void setTeamHome(String teamHome) {
    this.teamHome = teamHome;
  }

  public void setTeamHomeFlag(String teamHomeFlag) {
    this.teamHomeFlag = teamHomeFlag;
  }

  public void setTeamHomeLogo(String teamHomeLogo) {
    this.teamHomeLogo = teamHomeLogo;
  }

  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
  }
}
