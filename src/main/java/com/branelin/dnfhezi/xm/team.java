package com.branelin.dnfhezi.xm;

/**
 * A team (a game mode or content area of the guide) the user can follow. The followed ones are kept
 * as a Gson list under the "ISAT" preference.
 */
public class team {
    private String image;
    private String team_name;
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getTeam_name() { return team_name; }
    public void setTeam_name(String team_name) { this.team_name = team_name; }
}
