/*
 * Models one ETA route alternative parsed from JSON and renders its traffic as a horizontal bar
 * bitmap. Path.parser reads the totals and the polyline, then parses "statussections" and merges
 * neighbouring sections that share a status. createTmcBar scales each section's length to a pixel
 * width and gets a solid coloured piece per section from dependColorCreateBitmap. It pads with
 * green pieces for uncovered length and for rounding loss, then lets mergeBitmap join the pieces
 * left to right. The static mergeTmcBarWidth is shared by these calls: createTmcBar resets it, and
 * every dependColorCreateBitmap call adds its piece width.
 */
package com.autonavi.its.protocol.model.eta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import common.util.text.builder.StringUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.RequestManager;
import com.autonavi.its.protocol.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Path {
    /**
     * Status codes matched by createTmcBar. StatusSection.setStatus stores 0 as 1, so a section
     * parsed from a non-null object never holds UNKNOW_STATE.
     */
    public static final int UNKNOW_STATE = 0;

    public static final int UNBLOCK_STATE = 1;

    public static final int SLOW_STATE = 2;

    public static final int BLOCK_STATE = 3;

    public static final int BLOCK_HEAVY_STATE = 4;

    /**
     * 实时路况条默认宽度，单位像素
     */
    public static final int DEFAULT_TRAFFIC_BAR_WIDTH = 280;

    /**
     * 实时路况条高度 单位像素
     */
    public static int mTrafficBarHeight = Util.dipToPixel(RequestManager.mContext, 6);

    /**
     * 合并路况条的总共长度，单位像素。此属性用于矫正路况条的长度
     */
    public static int mergeTmcBarWidth = 0;

    public List<Coordinate> mCoors = new ArrayList<Coordinate>();

    public String mDescription;

    /**
     * createTmcBar divides by this value, so it must be non-zero whenever a bar is drawn.
     */
    public int mLength;

    public String mNode;

    /**
     * 路段方式字段
     */
    public String mStatusDesc;

    /**
     * 红绿灯数量
     */
    public int mTrafficLightNum;

    /**
     * 预计通行时间(秒为单位)
     */
    public int mTravelTime;

    public List<StatusSection> mSections = new ArrayList<StatusSection>();

    public static Path parser(JSONObject obj) {
        Path result = new Path();
        result.setLength(obj.optInt("length"));
        result.setStatusDesc((obj.optString("statusdesc")));
        result.setTrafficLightNum(obj.optInt("trafficlightnum"));
        result.setTravelTime(obj.optInt("traveltime"));
        if (!TextUtils.isEmpty(obj.optString("polyline"))) {
            result.setCoors(Coordinate.parserArray(obj.optString("polyline")));
        }
        if (obj.optJSONArray("statussections") != null) {
            // Merging before storing makes adjacent sections with the same status one section, so
            // the bar draws fewer pieces.
            result.setSections(mergeByStatus(StatusSection.parser(obj.optJSONArray("statussections"))));
        }
        return result;
    }

    /**
     * 获取实时路况条
     */
    public static Bitmap createTmcBar(Path path, int width) {
        // Zero or negative widths fall back to 280 pixels.
        width = width > 0 ? width : DEFAULT_TRAFFIC_BAR_WIDTH;
        return createTmcBar(path.getSections(), path.getLength(), width);
    }

    /**
     * Returns null for a null section list. length must be non-zero, because each piece width is
     * sectionLength * width / length in integer arithmetic.
     */
    public static Bitmap createTmcBar(List<StatusSection> sections, int length, int width) {
        Bitmap bitmap;
        ArrayList<Bitmap> list = new ArrayList<Bitmap>();
        if (sections == null) {
            return null;
        }
        // Reset because dependColorCreateBitmap adds to this static sum, which the final padding
        // step compares against width.
        mergeTmcBarWidth = 0;
        int allStatusSectionLength = 0;// 路况总长度
        int twidth = 0;// 路况条矫正后的长度
        final int end = sections.size() - 1;
        for (int i = 0; i <= end; i++) {
            twidth = sections.get(i).getLength();
            allStatusSectionLength += twidth;
            // Example: length 1000, width 280 and a section of 150 give 150 * 280 / 1000 = 42
            // pixels. A section of 3 gives 0, which the next line raises to 1.
            twidth = twidth * width / length;
            twidth = twidth > 0 ? twidth : 1; // 当路段长度为0时，路况条的长度矫正为1像素
            // A status outside 0 to 4 adds no piece, although its length already counts in
            // allStatusSectionLength. Its share of the bar is therefore left to the width padding
            // below.
            switch (sections.get(i).getStatus()) {
                case UNKNOW_STATE:
                case UNBLOCK_STATE:// 畅通
                    bitmap = dependColorCreateBitmap(twidth, mTrafficBarHeight, 0, 186, 31);
                    list.add(bitmap);
                    break;
                case SLOW_STATE:// 缓行
                    bitmap = dependColorCreateBitmap(twidth, mTrafficBarHeight, 255, 186, 0);
                    list.add(bitmap);
                    break;
                case BLOCK_STATE:// 拥堵
                    bitmap = dependColorCreateBitmap(twidth, mTrafficBarHeight, 243, 29, 32);
                    list.add(bitmap);
                    break;
                case BLOCK_HEAVY_STATE:// 严重拥堵
                    bitmap = dependColorCreateBitmap(twidth, mTrafficBarHeight, 168, 9, 11);
                    list.add(bitmap);
                    break;
            }
        }

        // 若statusSection存在漏掉的路况信息，以畅通状态补充
        if (allStatusSectionLength < length) {
            // Example: length 1000 with sections summing to 900 adds a green piece of 100 * 280 /
            // 1000 = 28 pixels.
            twidth = length - allStatusSectionLength;
            twidth = twidth * width / length;
            twidth = twidth > 0 ? twidth : 1;
            bitmap = dependColorCreateBitmap(twidth, mTrafficBarHeight, 0, 186, 31);
            list.add(bitmap);
        }

        // 当路况条矫正的过程有偏差时，以畅通状态补充
        if (mergeTmcBarWidth < width) {
            twidth = width - mergeTmcBarWidth;
            twidth = twidth > 0 ? twidth : 1;
            bitmap = dependColorCreateBitmap(twidth, mTrafficBarHeight, 0, 186, 31);
            list.add(bitmap);
        }

        return mergeBitmap(list, width, mTrafficBarHeight);
    }

    /**
     * 对路况的条按照实际的比例创建一个位图块条
     */
    public static Bitmap dependColorCreateBitmap(int width, int height, int red, int green, int blue) {
        Bitmap bitmap;
        mergeTmcBarWidth += width;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(255, red, green, blue);
        return bitmap;
    }

    /**
     * 对多个位图块合成路况条位图
     */
    public static Bitmap mergeBitmap(ArrayList<Bitmap> bitmaps, int width, int height) {
        Bitmap bitmap, temp;
        int trafficallWidth = 0;// 路况条的实际宽度，为路况条的真实显示宽度
        int allPiecesWidth = 0;
        for (Bitmap piece : bitmaps) {
            if (piece != null) {
                allPiecesWidth += piece.getWidth();
            }
        }
        bitmap = Bitmap.createBitmap(Math.max(width, allPiecesWidth), bitmaps.get(0).getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        final int end = bitmaps.size() - 1;
        for (int i = 0; i <= end; i++) {
            temp = bitmaps.get(i);
            if (temp != null) {
                canvas.drawBitmap(temp, trafficallWidth, 0, null);
                trafficallWidth += temp.getWidth();
                // Each piece is recycled as soon as it is drawn, so the input bitmaps cannot be
                // used after this method returns.
                temp.recycle();
            }
        }

        // Pads the right side with green when the pieces total less than width.
        if (trafficallWidth < width) {
            temp = dependColorCreateBitmap(width - trafficallWidth, height, 0, 186, 31);
            canvas.drawBitmap(temp, trafficallWidth, 0, null);
        }

        // 因为路况条实际宽度大与控件宽度，需要压缩路况条
        if (trafficallWidth > width) {
            // All pieces were drawn in full on the wider bitmap, which is scaled down to width.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight(), true);
        }

        return bitmap;
    }

    /**
     * Joins runs of adjacent sections with the same status by summing their lengths; for example,
     * status:length pairs 1:100, 1:50, 2:30, 1:20 become 1:150, 2:30, 1:20. A list of zero or one
     * element is returned as the same object. Longer lists produce a new list of copies, so
     * addLength never changes the caller's sections. The list must not be null.
     */
    public static List<StatusSection> mergeByStatus(List<StatusSection> list) {
        List<StatusSection> result;
        int size = list.size();
        if (size <= 1) {
            result = list;
        } else {
            result = new ArrayList<StatusSection>();
            result.add(list.get(0).cloneSelf()); // 先添加第一个StatusSection
            for (int i = 1; i < size; i++) {
                // 每个路段的方式相同，则合并路段长度
                if (result.get(result.size() - 1).getStatus() == list.get(i).getStatus()) {
                    result.get(result.size() - 1).addLength(list.get(i).getLength());
                } else {
                    // 每个路段的方式不相同，则添加新的StatusSection到list中
                    result.add(list.get(i).cloneSelf());
                }
            }
        }
        return result;
    }

    private void setCoors(List<Coordinate> coors) {
        this.mCoors = coors;
    }

    private void setLength(int length) {
        this.mLength = length;
    }

    private void setSections(List<StatusSection> sections) {
        this.mSections = sections;
    }

    private void setStatusDesc(String statusDesc) {
        this.mStatusDesc = statusDesc;
    }

    private void setTrafficLightNum(int trafficLightNum) {
        this.mTrafficLightNum = trafficLightNum;
    }

    private void setTravelTime(int travelTime) {
        this.mTravelTime = travelTime;
    }

    public List<Coordinate> getCoordinateList() {
        return mCoors;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getLength() {
        return mLength;
    }

    public String getNode() {
        return mNode;
    }

    public List<StatusSection> getSections() {
        return mSections;
    }

    /**
     * 获取路段的路况方式
     */
    public String getStatusDesc() {
        return mStatusDesc;
    }

    /**
     * 获取路况条
     * 
     * @param width 路况条宽度
     */
    public Bitmap getTmcBar(int width) {
        return createTmcBar(this, width);
    }

    /**
     * 获取路径上的红绿灯数量
     */
    public int getTrafficLightNum() {
        return mTrafficLightNum;
    }

    /**
     * 获取要途径的路段的时间
     */
    public int getTravelTime() {
        return mTravelTime;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setNode(String node) {
        this.mNode = node;
    }

    @Override
    public String toString() {
        StringBuffer buff = StringUtils.newStringBuffer("\n  [ Path ");
        buff.append(StringUtils.newStringBuilder("\n     description:").append(getDescription()).toString());
        buff.append("\n     node:" + getNode());
        buff.append("\n     travel time: " + getTravelTime() + " second");
        buff.append("\n     length: " + getLength());
        buff.append("\n     traffic light number: " + getTrafficLightNum());
        buff.append("\n     status description: " + getStatusDesc());
        if (getSections().size() > 0) {
            buff.append(StringUtils.newStringBuilder("\n     section list: ").append(getSections()).toString());
        }
        buff.append("\n   ]");
        return buff.toString();
    }

    /**
     * One stretch of a path with a single traffic status. createTmcBar treats its length as the
     * same unit as Path.mLength when scaling.
     */
    public static class StatusSection {
        /**
         * 路段的路况状态（1畅通，2缓行，3拥堵，4严重拥堵）
         */
        public int mStatus;

        /**
         * 路段长度
         */
        public int mLength;

        /**
         * 对象拷贝。 浅复制
         */
        private StatusSection cloneSelf() {
            // Copying through setStatus turns a 0 status, which parsing a null object leaves
            // behind, into 1 in the copy.
            StatusSection statusSection = new StatusSection();
            statusSection.setLength(this.getLength());
            statusSection.setStatus(this.getStatus());
            return statusSection;
        }

        public static StatusSection parser(JSONObject obj) {
            StatusSection result = new StatusSection();
            // A null element yields length 0 and status 0, because setStatus is not called.
            if (obj != null) {
                result.setLength(obj.optInt("length"));
                result.setStatus(obj.optInt("status"));
            }
            return result;
        }

        /**
         * 路段长度累加
         */
        private StatusSection addLength(int length) {
            // Changes this section in place and returns it; mergeByStatus calls it only on copies.
            mLength += length;
            return this;
        }

        public static List<StatusSection> parser(JSONArray array) {
            List<StatusSection> list = new ArrayList<StatusSection>();
            if (array != null) {
                for (int i = 0, len = array.length(); i < len; i++) {
                    list.add(parser(array.optJSONObject(i)));
                }
            }
            return list;
        }

        private StatusSection setLength(int length) {
            this.mLength = length;
            return this;
        }

        private StatusSection setStatus(int status) {
            // Status 0 is stored as 1, so unknown sections draw like free-flowing ones. Other
            // values, including those above 4, are kept as given.
            mStatus = status == UNKNOW_STATE ? 1 : status;
            return this;
        }

        public int getLength() {
            return mLength;
        }

        public int getStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            StringBuffer buff = StringUtils.newStringBuffer("\n  \t\t[ StatusSection ");
            buff.append(StringUtils.newStringBuilder("\n    \t length:").append(getLength()).toString());
            buff.append("\n    \t status: " + getStatus());
            buff.append("\n   \t]");
            return buff.toString();
        }
    }
}
