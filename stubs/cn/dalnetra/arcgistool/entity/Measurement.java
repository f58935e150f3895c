/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): a drawn measurement, passed to the listener.
 */
package cn.dalnetra.arcgistool.entity;

public class Measurement {
}
