// Stand-in for the (obfuscated) TextDrawable library's colour generator.
package c.c.a.b;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class a {

    public static final a c = new a();

    /** Colours to pick from, and the random source to pick with. */
    public final List<Integer> a = Arrays.asList(0xffe57373, 0xff64b5f6, 0xff81c784, 0xffffb74d, 0xffba68c8);
    public final Random b = new Random();
}
