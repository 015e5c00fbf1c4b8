package com.talderen.ideal.model;

import java.io.Serializable;

/**
 * The app-upgrade answer of the web service: the current version, how critical the upgrade is and
 * the message to show.
 */
public class AppUpgradeModel implements Serializable {

    private String criticality;
    private String currentVersion;
    private String upgradeMessage;

    public String getCriticality() {
        return criticality;
    }

    public void setCriticality(String criticality) {
        this.criticality = criticality;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getUpgradeMessage() {
        return upgradeMessage;
    }

    public void setUpgradeMessage(String upgradeMessage) {
        this.upgradeMessage = upgradeMessage;
    }
}
