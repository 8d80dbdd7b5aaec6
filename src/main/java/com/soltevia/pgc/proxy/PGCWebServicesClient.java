/*
 * Declares getAlerts and getPartners, two public no-argument void methods.
 */
package com.soltevia.pgc.proxy;

public class PGCWebServicesClient {

    public void getAlerts() {
    }

    public void getPartners() {
    }
}
