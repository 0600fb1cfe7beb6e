/*
 * Html.TagHandler that styles the content of custom text tags. On the opening tag it records the
 * attributes and the current text length. On the closing tag it applies a size span and/or a color
 * span over the text added in between. Size and color values are resource names, looked up as
 * dimen and color resources in the app's package. Attributes are read by reflection from the
 * parser's current element, because the callback receives only the tag name. State lives in fields
 * between the two calls, so a nested text tag overwrites spanStart and the outer tag's attributes.
 */
package app.featured;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import app.notify.NotificationHelper;

import androidx.core.content.ContextCompat;

import com.miui.smarttravel.STApp;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class TextTagHandler implements Html.TagHandler {

    public Context context;
    public int spanStart = 0;
    public final HashMap<String, String> attributes = new HashMap<>();

    public TextTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {
        // The match is case-insensitive; any other tag gets no handling here.
        if (tag.equalsIgnoreCase("text")) {
            if (opening) {
                attributes.clear();
            }
            // 通过反射读取解析器中当前标签的属性
            try {
                // This also runs on the closing call, and what it finds is added on top of the
                // stored attributes. If any of these internal fields is missing, the exception is
                // logged and the attributes stay as they were (empty after an opening clear), so
                // no span is applied.
                Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
                elementField.setAccessible(true);
                Object element = elementField.get(xmlReader);
                Field attsField = element.getClass().getDeclaredField("theAtts");
                attsField.setAccessible(true);
                Object atts = attsField.get(element);
                Field dataField = atts.getClass().getDeclaredField("data");
                dataField.setAccessible(true);
                String[] data = (String[]) dataField.get(atts);
                Field lengthField = atts.getClass().getDeclaredField("length");
                lengthField.setAccessible(true);
                int len = (Integer) lengthField.get(atts);

                // 每个属性占5个元素，取其中的名称与值
                for (int i = 0; i < len; i++) {
                    // Example: the second attribute (i = 1) takes its name from data[6] and its
                    // value from data[9].
                    attributes.put(data[(i * 5) + 1], data[(i * 5) + 4]);
                }
            } catch (Exception e) {
                NotificationHelper.logErrorDetailed("TextTagHandler", "parseAttributes error", false, e);
            }
            if (opening) {
                // Example: with "ab" already in the editable, spanStart is 2, so the span covers
                // only text appended after the tag opens.
                spanStart = editable.length();
            } else {
                try {
                    int spanEnd = editable.length();
                    Resources resources = context.getResources();
                    String rawSize = attributes.get("size");
                    if (!TextUtils.isEmpty(rawSize)) {
                        rawSize = rawSize.trim();
                        // getIdentifier returns 0 when no dimen has that name, and
                        // getDimensionPixelSize(0) then throws. The catch logs it, and the color
                        // span, later in the same try, is skipped as well.
                        int rId = resources.getIdentifier(rawSize, "dimen", STApp.sAppContext.getPackageName());
                        int size = resources.getDimensionPixelSize(rId);
                        if (size > 0) {
                            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
                            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge is
                            // not styled.
                            editable.setSpan(sizeSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    String rawColor = attributes.get("color");
                    if (!TextUtils.isEmpty(rawColor)) {
                        rawColor = rawColor.trim();
                        // The name is looked up in the package of STApp.sAppContext, but resolved
                        // through this handler's context.
                        int rId = context.getResources().getIdentifier(rawColor, "color", STApp.sAppContext.getPackageName());
                        int color = ContextCompat.getColor(context, rId);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                        editable.setSpan(colorSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    NotificationHelper.logErrorDetailed("TextTagHandler", "endEndHandleTag error", false, e);
                }
            }
        }
    }
}
