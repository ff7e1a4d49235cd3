// Stand-in for PullHandleView of bottomdrawer (com.github.heyalex): that library is not served by
// the package registry here. A grey rounded bar drawn at the top of the drawer, sized by the
// layout params its caller gives it.
package com.github.heyalex.handle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class PullHandleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public PullHandleView(Context context) {
        super(context);
        paint.setColor(0xFFBDBDBD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bar.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(bar, radius, radius, paint);
    }
}
