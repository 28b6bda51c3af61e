// Stand-in for the XCL-Charts constants: only the dot styles of a line's points.
package org.xclcharts.renderer;

public class XEnum {

    public enum DotStyle {
        DOT, RING
    }
}
