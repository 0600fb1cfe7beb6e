/*
 * Holds the drawing style of one polyline (weight, color, transparency, optional fill) together
 * with its coordinate list, and converts lines to and from a protocol string. toProtocolString
 * writes one line as "weight,color,transparency,fillColor,fillTransparency:" followed by the
 * coordinate string, and arrayToString joins up to four of those with '|'. parserArray goes the
 * other way by splitting on '|' and handing each piece to Coordinate.parserArray, so parsed lines
 * carry only points and keep the default style. Constructors pass weight and transparency through
 * private setters that clamp and round them, while fill values are stored as given.
 */
package com.autonavi.its.protocol.model;

import android.text.TextUtils;

import common.util.text.builder.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Line {

    /**
     * Default color kept when the points-only constructor is used.
     */
    public String          mColor        = "0x0000ff";

    /** 保留小数点后两位 */
    public float           mTransparency = 1.00f;

    public List<Coordinate> mPoints;
    public int             mWeight       = 2;

    public String          mFillColor;
    /**
     * Values of 0 or below, including this -1 default, mean no fill transparency and are left out
     * of the protocol string.
     */
    public float           mFillTransparency = -1.00f;

    public Line(int weight, String color, float transparency, String fillColor, float fillTransparency,
            List<Coordinate> points) {
        super();
        setWeight(weight);
        setColor(color);
        setTransparency(transparency);
        this.mFillColor = fillColor;
        this.mFillTransparency = fillTransparency;
        this.setPoints(points);
    }

    public Line(int weight, String color, float transparency, List<Coordinate> points) {
        super();
        setWeight(weight);
        setColor(color);
        setTransparency(transparency);
        this.setPoints(points);
    }

    public Line(List<Coordinate> points) {
        super();
        this.setPoints(points);
    }

    public Line(int weight, String color, List<Coordinate> points) {
        // Delegates with a transparency of 1.00, so weight and color still go through the clamping
        // and assignment in the four-argument constructor.
        this(weight, color, 1.00f, points);
    }

    /**
     * Convert to protocol type string
     */
    public static String arrayToString(List<Line> lines) {

        final StringBuffer sb = new StringBuffer();

        // 最多取前4条线
        if (lines != null && lines.size() > 4) {
            final List<Line> copy = new ArrayList<Line>();
            copy.addAll(lines.subList(0, 4));
            lines = copy;
        }

        // A null or empty list yields an empty string.
        if (lines != null && lines.size() > 0) {
            for (int i = 0, cnt = lines.size(); i < cnt; i++) {
                sb.append(lines.get(i).toProtocolString());
                // 字符 '|' 是线坐标集之间的分隔符。
                if (i < cnt - 1) {
                    sb.append("|");
                }
            }
        }

        return sb.toString();
    }

    public static Line parser(String s) {
        // A null coordinate list makes this return null, which parserArray uses to skip that
        // piece.
        final List<Coordinate> list = Coordinate.parserArray(s);
        if (list == null) {
            return null;
        } else {
            return new Line(list);
        }
    }

    public static List<Line> parserArray(String string) {

        // Null or empty input returns null rather than an empty list. Non-empty input always
        // returns a list, which may be empty if every piece fails to parse.
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        final String[] substrings = string.split("\\|");
        final int substringLength = substrings.length;

        final List<Line> list = new ArrayList<Line>();

        for (int i = 0; i < substringLength; ++i) {
            final Line item = parser(substrings[i]);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    private void setColor(String color) {
        this.mColor = color;
    }

    private void setFillColor(String fillColor) {
        this.mFillColor = fillColor;
    }

    private void setFillTransparency(float fillTransparency) {
        this.mFillTransparency = fillTransparency;
    }

    private void setPoints(List<Coordinate> points) {
        this.mPoints = points;
    }

    private void setTransparency(float mTransparency) {
        // mTransparency保留小数点后两位
        this.mTransparency = new BigDecimal(mTransparency).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private void setWeight(int weight) {
        // Weight is clamped to the range 2 to 15, so 1 becomes 2 and 20 becomes 15.
        if (weight < 2) {
            weight = 2;
        }
        if (weight > 15) {
            weight = 15;
        }
        this.mWeight = weight;
    }

    /**
     * @return Returns the color.
     */
    public String getColor() {
        return mColor;
    }

    /**
     * @return Returns the mFillColor.
     */
    public String getFillColor() {
        return mFillColor;
    }

    /**
     * @return Returns the mFillTransparency.
     */
    public float getFillTransparency() {
        return mFillTransparency;
    }

    /**
     * @return Returns the points.
     */
    public List<Coordinate> getPoints() {
        return mPoints;
    }

    /**
     * @return Returns the transparency.
     */
    public float getTransparency() {
        return mTransparency;
    }

    /**
     * @return Returns the weight.
     */
    public int getWeight() {
        return mWeight;
    }

    public String toProtocolString() {
        final StringBuffer sb = new StringBuffer();

        // 线条粗细
        // 有效值：从2到15
        sb.append(getWeight());
        sb.append(",");

        // 线条颜色
        sb.append(getColor());
        sb.append(",");

        // 线条透明度
        // 缺省值：1.00
        sb.append(getTransparency());
        sb.append(",");

        // 填充颜色，为空时省略
        if (!TextUtils.isEmpty(getFillColor())) {
            sb.append(getFillColor());
        }
        sb.append(",");

        // 填充透明度，不大于0时省略
        if (getFillTransparency() > 0) {
            sb.append(getFillTransparency());
        }

        sb.append(":");

        // 路线坐标串
        sb.append(Coordinate.arrayToProtocolString(getPoints()));

        return sb.toString();
    }

    @Override
    public String toString() {
        // Only the first coordinate is printed, followed by dots, to keep the debug text short.
        final StringBuffer sb = StringUtils.newBuffer("\n \t\t\t\t\t\t\t\t线坐标集:[");
        if (getPoints().size() > 0) {
            sb.append(StringUtils.newBuilder("\n     \t\t\t\t\t\t\t\t").append(getPoints().get(0)).append(".......").toString());
        }
        return sb.append("\n\t\t\t\t\t\t\t\t] ").toString();
    }

}
