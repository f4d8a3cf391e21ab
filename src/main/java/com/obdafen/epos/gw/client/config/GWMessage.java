/*
 * A TransMsg subtype that adds no fields or behaviour.
 */
package com.obdafen.epos.gw.client.config;

public class GWMessage extends TransMsg {

}
