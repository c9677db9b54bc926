// Stand-in for Glide's RequestBuilder (com.github.bumptech.glide:glide): into() shows the placeholder,
// fetches the image off the main thread (OkHttp for http(s), a file for a path, file: URI or
// StorageReference, which is read from the folder named by the system property firebase.storage),
// decodes it with BitmapFactory and sets it on the ImageView on the main thread, unless a later load
// into the same view came first. On failure the placeholder stays.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-load");
        t.setDaemon(true);
        return t;
    });
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** The latest load into each view. */
    private static final Map<ImageView, Object> LOADS = new WeakHashMap<>();

    private final Object model;
    private int placeholder;
    private boolean centerCrop;
    private boolean crossFade;

    RequestBuilder(Object model) {
        this.model = model;
    }

    @NonNull
    public RequestBuilder placeholder(@DrawableRes int resourceId) {
        placeholder = resourceId;
        return this;
    }

    @NonNull
    public RequestBuilder centerCrop() {
        // Only the view's scale type changes at into(), while Glide's centerCrop crops the bitmap
        // itself and leaves the scale type alone.
        centerCrop = true;
        return this;
    }

    @NonNull
    public RequestBuilder transition(@NonNull DrawableTransitionOptions options) {
        // The options are ignored, so every transition becomes the same 300 ms cross-fade.
        crossFade = true;
        return this;
    }

    public void into(@NonNull ImageView view) {
        Drawable placeholderDrawable = placeholder == 0 ? null : view.getContext().getDrawable(placeholder);
        view.setImageDrawable(placeholderDrawable);
        if (centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Object load = new Object();
        LOADS.put(view, load);
        if (model == null) return;
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                byte[] bytes = fetch(model);
                // Decodes at full size on every load with no memory or disk cache, whereas Glide
                // downsamples to the view's size and caches results.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IOException | RuntimeException e) {
                Log.w("Glide", "Load failed for " + model, e);
            }
            Bitmap image = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (image == null || LOADS.get(view) != load) return;
                Drawable drawable = new BitmapDrawable(view.getResources(), image);
                if (crossFade) {
                    TransitionDrawable fade = new TransitionDrawable(new Drawable[]{
                            placeholderDrawable != null ? placeholderDrawable : new ColorDrawable(Color.TRANSPARENT), drawable});
                    fade.setCrossFadeEnabled(true);
                    view.setImageDrawable(fade);
                    fade.startTransition(300);
                } else {
                    view.setImageDrawable(drawable);
                }
            });
        });
    }

    private static byte[] fetch(Object model) throws IOException {
        if (model instanceof StorageReference) {
            String folder = System.getProperty("firebase.storage");
            if (folder == null) throw new IOException("firebase.storage is not set");
            return Files.readAllBytes(new File(folder, ((StorageReference) model).getPath()).toPath());
        }
        String s = model.toString();
        if (s.startsWith("http://") || s.startsWith("https://")) {
            try (Response response = CLIENT.newCall(new Request.Builder().url(s).build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + s);
                return response.body().bytes();
            }
        }
        return Files.readAllBytes(new File(s.startsWith("file:") ? Uri.parse(s).getPath() : s).toPath());
    }
}
