/*
 * Mutable complex number whose arithmetic and elementary functions overwrite re and im in place
 * and return this for chaining. Callers must copy with the copy constructor first if they still
 * need the old value. Many operations take a shortcut when imaginary parts are zero, and multiply
 * and divide treat zero and infinite parts separately to avoid the NaN that infinity times zero
 * would give. mod, pow, lgamma and oneMinusSquareRoot call other methods on this, so they save the
 * original parts in locals beforehand.
 */
package h.b.a.calc;

public class Complex {
    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public Complex() {
    }

    public Complex(Complex z) {
        set(z);
    }

    // return this * z2
    public final Complex multiply(Complex z2) {
        double a = re;
        double b = im;
        double c = z2.re;
        double d = z2.im;

        // shortcut if both are real
        if (b == 0 && d == 0) {
            re = a * c;
            im = 0;
            return this;
        }

        // Naive product first; only if it contains NaN does the path below retry with the original
        // parts.
        double re = a * c - b * d;
        double im = a * d + b * c;
        this.re = re;
        this.im = im;
        if (!isNaN()) return this;
        // Restore the original parts and zero the finite component of any infinite factor, so the
        // cases below can leave out terms that would multiply zero by infinity.
        this.re = a;
        this.im = b;
        if (isInfinite()) {
            dropInfinitePart();
            a = this.re;
            b = this.im;
        }
        if (z2.isInfinite()) {
            this.re = c;
            this.im = d;
            dropInfinitePart();
            c = this.re;
            d = this.im;
        }
        // Each branch leaves out products whose factor is zero. For (Inf, 0) times (0, 1), the
        // naive real part is Inf*0 - 0*1 = NaN, but here b and c are 0, so the result is (0, Inf).
        if (b == 0) {
            if (d == 0) {
                this.re = a * c;
                this.im = 0;
                return this;
            }
            if (c == 0) {
                this.re = 0;
                this.im = a * d;
                return this;
            }
            this.re = c * a;
            this.im = a * d;
            return this;
        }
        if (a == 0) {
            if (c == 0) {
                this.re = -b * d;
                this.im = 0;
                return this;
            }
            if (d == 0) {
                this.re = 0;
                this.im = b * c;
                return this;
            }
            this.re = -b * d;
            this.im = b * c;
            return this;
        }
        if (d == 0) {
            this.re = a * c;
            this.im = b * c;
            return this;
        }
        if (c == 0) {
            this.re = -b * d;
            this.im = a * d;
            return this;
        }
        // No part is zero, so the NaN product computed above is kept.
        this.re = re;
        this.im = im;
        return this;
    }

    // return this / z2
    public final Complex divide(Complex z2) {
        double a = re;
        double b = im;
        double c = z2.re;
        double d = z2.im;

        // shortcut if both are real
        if (b == 0 && d == 0) {
            re /= c;
            im = 0;
            return this;
        }

        // a finite value divided by an infinite one gives zero
        if (z2.isInfinite() && !isInfinite() && !isNaN()) {
            re = 0;
            im = 0;
            return this;
        }

        // A real divisor divides each part; a zero real part is set to 0 directly so that 0/0
        // cannot put NaN there.
        if (d == 0) {
            if (a == 0) {
                re = 0;
                im = b / c;
            } else {
                re = a / c;
                im = b / c;
            }
            return this;
        } else if (c == 0) {
            double re = b / d;
            double im = -a / d;
            this.re = re;
            this.im = im;
            return this;
        } else if (Math.abs(c) > Math.abs(d)) {
            double re;
            double im;
            double r = d / c;
            double denominator = c + d * r;
            re = (a + b * r) / denominator;
            im = (b - a * r) / denominator;
            this.re = re;
            this.im = im;

            return this;
        } else {
            double re;
            double im;
            double r = c / d;
            double denominator = d + c * r;
            re = (a * r + b) / denominator;
            im = (b * r - a) / denominator;
            this.re = re;
            this.im = im;
            return this;
        }
    }

    // return this % z2
    public final Complex mod(Complex z2) {
        double a = re;
        double b = im;
        // Real operands use Java's %, whose result has the sign of the dividend, so -7 % 3 = -1.
        if (b == 0 && z2.im == 0) {
            re = a % z2.re;
            im = 0;
            return this;
        }
        // Otherwise subtract z2 times the quotient, rounded per part by rint, which rounds halves
        // to even. (5+3i) mod 2 gives quotient (2.5, 1.5), rounded to (2, 2), then product (4, 4)
        // and result (1, -1).
        divide(z2);
        re = Math.rint(re);
        im = Math.rint(im);
        multiply(z2);
        re = a - re;
        im = b - im;
        return this;
    }

    // return exp(z) = e^z
    public final Complex exp() {
        double a = re;
        double b = im;

        // shortcut if b == 0, to avoid Infinity * 0 = NaN
        double w1 = Math.exp(a);
        if (b == 0) {
            re = w1;
            im = 0.0;
            return this;
        }

        double w2 = MathUtil.cos(b) * w1;
        double w3 = MathUtil.sin(b) * w1;
        re = w2;
        im = w3;
        return this;
    }

    // return log(z) (base e)
    public final Complex log() {
        double a = re;
        double b = im;

        // shortcut for real values that are not negative
        double theta;
        // NaN also takes this shortcut, since NaN < 0 is false, and 0 gives -Infinity.
        if (b == 0 && !(a < 0)) {
            re = Math.log(a);
            im = 0.0;
            return this;
        }

        // Otherwise the result is log|z| plus i times the angle from atan2, so log(-1) becomes (0,
        // pi).
        theta = Math.atan2(b, a);
        a = Math.log(abs());
        re = a;
        im = theta;
        return this;
    }

    // return lgamma(z), summing the series over MathUtil.GAMMA_COEFFICIENTS
    public final Complex lgamma() {
        double a = re;
        double b = im;
        // norm starts as |z|^2, and each pass adds 2a - 1 after a grows by one, so on the k-th
        // pass it equals |z + k|^2. The sums therefore collect coefficient/(z + k), whose parts
        // are (re + k)/|z + k|^2 and -im/|z + k|^2.
        double norm = b * b + a * a;
        double[] coefficients = MathUtil.GAMMA_COEFFICIENTS;
        double sumRe = 0.9999999999999971;
        double sumIm = 0.0;
        for (int i = 0; i < coefficients.length; i++) {
            a += 1.0;
            norm += a + a - 1.0;
            double coefficient = coefficients[i];
            sumRe += coefficient * a / norm;
            sumIm -= coefficient * im / norm;
        }
        // x and y keep the original parts, because the two log() calls below overwrite the fields.
        double x = re;
        double half = 0.5 + x;
        double shifted = x + 5.2421875;
        double y = im;
        re = shifted;
        log();
        double logRe = re;
        double logIm = im;
        re = sumRe;
        im = sumIm;
        log();
        // Adds, to the log of the sum, (z + 0.5) times the first log, minus (x + 5.2421875) + yi,
        // plus the constant. The real part of (half + yi)(logRe + i logIm) is half*logRe -
        // y*logIm, and its imaginary part is logRe*y + half*logIm.
        re += half * logRe - y * logIm + 0.9189385332046728 - shifted;
        im += logRe * y + half * logIm - y;
        return this;
    }

    // return sin(z)
    public final Complex sin() {
        double a = re;
        double b = im;
        if (b == 0) {
            re = MathUtil.sin(a);
            im = 0.0;
        } else {
            re = MathUtil.sin(a) * Math.cosh(b);
            im = MathUtil.cos(a) * Math.sinh(b);
        }
        return this;
    }

    // return cos(z)
    public final Complex cos() {
        double a = re;
        double b = im;
        if (b == 0) {
            re = MathUtil.cos(a);
            im = 0;
        } else {
            re = MathUtil.cos(a) * Math.cosh(b);
            im = -MathUtil.sin(a) * Math.sinh(b);
        }
        return this;
    }

    // return tan(z) = sin(z) / cos(z)
    public final Complex tan() {
        double a = re;
        double b = im;
        if (b == 0) {
            // A real value that MathUtil.isPiMultiple accepts gives exactly 0 instead of
            // Math.tan's small rounding residue.
            re = MathUtil.isPiMultiple(a) ? 0 : Math.tan(a);
            im = 0;
            return this;
        }
        // Uses tan(a+bi) = (sin 2a + i sinh 2b)/(cos 2a + cosh 2b), with one shared real
        // denominator.
        double d = MathUtil.cos(2 * a) + Math.cosh(2 * b);
        double re = MathUtil.sin(2 * a) / d;
        double im = Math.sinh(2 * b) / d;
        this.re = re;
        this.im = im;
        return this;
    }

    // return pow(z, c), z^c
    public final Complex pow(Complex c) {
        if (c.im == 0.0) {
            // Exponent zero gives 1 for every base, including 0 and NaN.
            if (c.re == 0.0) {
                re = 1;
                im = 0;
                return this;
            }
            if (im == 0.0) {
                double r = Math.pow(re, c.re);
                // r == r is false only for NaN, which Math.pow returns for a negative base with a
                // non-integer exponent. That case falls to the polar form, so (-8)^(1/3) becomes
                // 64^(1/6) = 2 at angle pi/3, about (1, 1.732).
                if (r == r) {
                    re = r;
                    im = 0;
                    return this;
                }
            }
            if (c.re == 2) {
                double a = re;
                double b = im;
                re = a * a - b * b;
                im = 2 * a * b;
                return this;
            }
            if (c.re == .5) {
                return sqrt();
            }
            double r = Math.pow(normSquared(), c.re / 2);
            double theta = Math.atan2(im, re) * c.re;
            re = r * MathUtil.cos(theta);
            im = r * MathUtil.sin(theta);
            return this;
        }
        if (im == 0.0) {
            double a = re;
            if (a > 0) {
                double r = Math.pow(a, c.re);
                double theta = c.im * Math.log(re);
                re = 0.0;
                im = theta;
                exp();
                double rr = r * re;
                double ri = r * im;
                re = rr;
                im = ri;
                return this;
            }
        }
        // General case: z^c = exp(c * log z), with the product multiplied out by parts between the
        // two in-place calls.
        log();
        double tre = (c.re * re) - (c.im * im);
        double tim = (c.im * re) + (c.re * im);
        re = tre;
        im = tim;
        exp();
        return this;
    }

    // return sqrt(z)
    public final Complex sqrt() {
        // abs() is taken before any field changes. A negative real gives i*sqrt(-a), and NaN takes
        // the first branch because NaN < 0 is false.
        double r = abs();
        double a = re;
        double b = im;
        double w;
        if (b == 0) {
            if (!(a < 0)) {
                w = Math.sqrt(a);
                re = w;
                im = 0;
            } else {
                w = Math.sqrt(-a);
                re = 0;
                im = w;
            }
            return this;
        }
        // w adds two non-negative terms, so no subtraction cancels digits, and the other part
        // comes from b/(2w). sqrt(-3+4i) gives r = 5 and w = 2, then re = 4/4 = 1 and im = 2, that
        // is 1+2i.
        w = Math.sqrt((r + Math.abs(a)) / 2);
        if (a >= 0) {
            double re = w;
            double im = b / (2 * w);
            this.re = re;
            this.im = im;
        } else {
            double re = Math.abs(b) / (2 * w);
            double im = (b >= 0) ? w : -w;
            this.re = re;
            this.im = im;
        }
        return this;
    }

    // return sqrt(1 - z^2)
    public final Complex oneMinusSquareRoot() {
        double reA = re;
        double imA = im;
        // 1 - z^2 has real part 1 - a^2 + b^2 and imaginary part -2ab; z = 2 gives -3, which sqrt
        // turns into (0, 1.732).
        re = imA * imA + (1.0 - reA * reA);
        im = reA * -2 * imA;
        sqrt();
        return this;
    }

    public final Complex swap() {
        double im1 = im;
        double re1 = re;
        re = im1;
        im = re1;
        return this;
    }

    // return |this|
    public final double abs() {
        double ratio, r;
        double a0 = Math.abs(re);
        double b0 = Math.abs(im);
        // Scales by the larger part so neither square can overflow; with a0 = 3 and b0 = 4, ratio
        // = 0.75 and r = 4 * sqrt(1.5625) = 5. A zero part returns the size of the other part
        // directly.
        if (a0 == 0.0 || b0 == 0.0) {
            r = a0 + b0;
        } else if (a0 > b0) {
            ratio = b0 / a0;
            r = a0 * Math.sqrt(1 + ratio * ratio);
        } else {
            ratio = a0 / b0;
            r = b0 * Math.sqrt(1 + ratio * ratio);
        }
        return r;
    }

    // return re^2 + im^2
    public final double normSquared() {
        return im * im + re * re;
    }

    // set this to b
    public Complex set(Complex b) {
        re = b.re;
        im = b.im;
        return this;
    }

    public final boolean isInfinite() {
        // A NaN imaginary part does not stop an infinite real part from counting, but (NaN, Inf)
        // is not infinite.
        return Double.isInfinite(re)
                || (Double.isInfinite(im) && !isNaN());
    }

    public final boolean isNaN() {
        return Double.isNaN(re)
                || Double.isNaN(im);
    }

    public final Complex dropInfinitePart() {
        // Zeroes the finite part and keeps the infinite one: (Inf, 3) becomes (Inf, 0) and (2,
        // Inf) becomes (0, Inf). If both parts are infinite, the value is left unchanged.
        if (!Double.isInfinite(im))
            im = 0.0;
        else if (!Double.isInfinite(re))
            re = 0.0;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb;
        if (im == 0) {
            sb = new StringBuilder();
            sb.append(re);
            return sb.toString();
        } else {
            sb = new StringBuilder();
            sb.append('(');
            sb.append(re);
            sb.append(", ");
            sb.append(im);
            sb.append(')');
            return sb.toString();
        }
    }


    public double re;
    public double im;
}
