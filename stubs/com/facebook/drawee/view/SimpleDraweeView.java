// Stand-in for Fresco's SimpleDraweeView (its native pipeline does not run under Robolectric): a plain ImageView
// that keeps the image URI it is given and shows its placeholder (the layout's placeholderImage); it loads nothing.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {
    private DraweeController controller;
    private Uri imageUri;
    private Drawable placeholder;

    public SimpleDraweeView(Context context) {
        this(context, null, 0);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int res = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "placeholderImage", 0);
        if (res != 0) {
            try {
                placeholder = context.getDrawable(res);
            } catch (RuntimeException ignored) {
                // a colour or missing resource: no placeholder
            }
        }
        showPlaceholder();
    }

    private void showPlaceholder() {
        if (placeholder != null) setImageDrawable(placeholder);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageURI(Uri uri) {
        imageUri = uri;
        showPlaceholder();
    }

    /** The URI last set directly or through a controller. */
    public Uri getImageUri() {
        return imageUri;
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController draweeController) {
        controller = draweeController;
        if (draweeController instanceof PipelineDraweeController) {
            imageUri = ((PipelineDraweeController) draweeController).getUri();
        }
        showPlaceholder();
    }
}
