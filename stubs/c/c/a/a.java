// Stand-in for the (obfuscated) TextDrawable library: a coloured shape with centred white text.
package c.c.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class a extends ShapeDrawable {

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Builder: k is set by the caller and unused here, g the shape, b the colour, a the text. */
    public static class b {
        public boolean k;
        public Shape g;
        public int b;
        public String a;
    }

    public static b a() {
        return new b();
    }

    public a(b builder, Object unused) {
        super(builder.g);
        getPaint().setColor(builder.b);
        text = builder.a;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        float y = r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.centerX(), y, textPaint);
    }
}
