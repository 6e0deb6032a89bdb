package com.tapsdk.tapad;

import android.util.JsonReader;

import java.io.IOException;

public final class KeyframeParsers {

    /**
     * With requireConverts the values are parsed with screen density as the scale factor.
     * Otherwise the factor is 1f, which leaves them unscaled.
     */
    public static ScalarKeyframes parseScalar(JsonReader reader, com.tapsdk.tapad.ParseContext parseContext, boolean requireConverts) throws IOException {
        return new ScalarKeyframes(
                com.tapsdk.tapad.KeyframeParser.parse(requireConverts ? com.tapsdk.tapad.DensityUtils.density() : 1f,
                        reader, parseContext, com.tapsdk.tapad.ScalarValueParser.INSTANCE));
    }

    /**
     * Plain floats are never scaled.
     */
    public static FloatKeyframes parseFloat(JsonReader reader, com.tapsdk.tapad.ParseContext parseContext) throws IOException {
        return new FloatKeyframes(com.tapsdk.tapad.KeyframeParser.parse(1f, reader, parseContext, com.tapsdk.tapad.FloatValueParser.INSTANCE));
    }

    /**
     * Vectors are always parsed with screen density as the scale factor.
     */
    public static VectorKeyframes parseVector(JsonReader reader, com.tapsdk.tapad.ParseContext parseContext) throws IOException {
        return new VectorKeyframes(com.tapsdk.tapad.KeyframeParser.parse(com.tapsdk.tapad.DensityUtils.density(), reader, parseContext, VectorValueParser.INSTANCE));
    }
}
