/*
 * Stand-in for the measuring-tool library for ArcGIS maps (not served here): the units of a measure.
 */
package cn.dalnetra.arcgistool.common;

public final class Variable {
    private Variable() {
    }

    public enum Measure { KM, M2 }
}
