/*
 * Plain holder for one update answer. Each field is named after its JSON key, and every value,
 * even the version and the force flag, is kept as a string.
 */
package com.sydelia.p1348.checkupdate;

/**
 * The update JSON's fields.
 */
public class UpdateBean {
    private String tip_title;
    private String tip_content;
    /**
     * Held as text, for example "1" in the update JSON that UpdateCheckTest serves.
     */
    private String force_update;
    private String game_version;
    /**
     * UpdateDialog's update button opens this address with an ACTION_VIEW intent.
     */
    private String tip_url;
    private String status;

    public String getTip_title() {
        return tip_title;
    }

    public void setTip_title(String tip_title) {
        this.tip_title = tip_title;
    }

    public String getTip_content() {
        return tip_content;
    }

    public void setTip_content(String tip_content) {
        this.tip_content = tip_content;
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public String getGame_version() {
        return game_version;
    }

    public void setGame_version(String game_version) {
        this.game_version = game_version;
    }

    public String getTip_url() {
        return tip_url;
    }

    public void setTip_url(String tip_url) {
        this.tip_url = tip_url;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
