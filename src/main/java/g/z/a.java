package g.z;

public final class a {
	public static int a(double value) {
		return kotlin.math.MathKt.roundToInt(value);
	}

	public static int b(float value) {
		return kotlin.math.MathKt.roundToInt(value);
	}
}
