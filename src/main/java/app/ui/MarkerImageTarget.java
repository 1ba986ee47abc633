package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import d.o.b.c0;
import d.o.b.t;

/**
 * Receives a marker's downloaded image and swaps it in as the marker icon.
 */
public class MarkerImageTarget implements c0 {
    private final MarkerRenderer renderer;
    private final d.i.b.c.k.i.b callback;

    public MarkerImageTarget(MarkerRenderer renderer, d.i.b.c.k.i.b callback) {
        this.renderer = renderer;
        this.callback = callback;
    }

    @Override
    public void a(Drawable errorDrawable) {
        // On failure the callback still completes, with the previous icon left as is.
        callback.c(true);
    }

    @Override
    public void b(Drawable placeHolderDrawable) {
    }

    @Override
    public void c(Bitmap bitmap, t.d_2 from) {
        renderer.imageView.setImageBitmap(bitmap);
        // The generator renders imageView, so the bitmap must be set first.
        renderer.icon = renderer.iconGenerator.a();
        d.i.b.c.k.i.a descriptor = d.i.b.c.e.u.f_2.J(renderer.icon);
        try {
            callback.a.w0(descriptor.a);
        } catch (RemoteException e) {
            // Remote errors are rethrown unchecked because this callback cannot throw checked
            // ones.
            throw new d.i.b.c.k.i.e_2(e);
        }
        callback.c(true);
    }
}
