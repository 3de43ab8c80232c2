package com.branelin.dnfhezi.xm;

/** SKELETON: to be written. */
public class team {
    private String image;
    private String team_name;
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getTeam_name() { return team_name; }
    public void setTeam_name(String team_name) { this.team_name = team_name; }
}
