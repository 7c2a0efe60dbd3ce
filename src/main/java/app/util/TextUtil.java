package app.util;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** String and view helpers shared by the screens and adapters. */
public class TextUtil {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(StringBuilder start, String middle, String end) {
        return start.append(middle).append(end).toString();
    }

    public static String concat(String start, String middle, String end) {
        return start + middle + end;
    }

    public static String appendAll(StringBuilder start, String first, String second, String third) {
        return start.append(first).append(second).append(third).toString();
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Loads the base address with the path appended. */
    public static RequestBuilder<Drawable> loadUrl(StringBuilder base, String path, RequestManager requestManager) {
        return requestManager.load(base.append(path).toString());
    }
}
