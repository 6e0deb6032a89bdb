/*
 * Wraps KeyframeParser.parse in typed keyframe holders and chooses the scale factor passed with
 * each value parser. Vectors always get the screen density, floats always get 1, and scalars get
 * the density only when requireConverts is true, so with density 3 a scalar gets 3f or 1f.
 */
package com.tapsdk.tapad;

import android.util.JsonReader;

import java.io.IOException;

public final class KeyframeParsers {

    public static ScalarKeyframes parseScalar(JsonReader reader, ParseContext parseContext, boolean requireConverts) throws IOException {
        return new ScalarKeyframes(
                KeyframeParser.parse(requireConverts ? DensityUtils.density() : 1f,
                        reader, parseContext, ScalarValueParser.INSTANCE));
    }

    public static FloatKeyframes parseFloat(JsonReader reader, ParseContext parseContext) throws IOException {
        return new FloatKeyframes(KeyframeParser.parse(1f, reader, parseContext, FloatValueParser.INSTANCE));
    }

    public static VectorKeyframes parseVector(JsonReader reader, ParseContext parseContext) throws IOException {
        return new VectorKeyframes(KeyframeParser.parse(DensityUtils.density(), reader, parseContext, VectorValueParser.INSTANCE));
    }
}
