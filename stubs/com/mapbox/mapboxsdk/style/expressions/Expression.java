// Stand-in for the Mapbox Maps SDK 6.x style Expression (the SDK's renderer has no native build for this host): the expression tree, kept as given.
package com.mapbox.mapboxsdk.style.expressions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Expression {
    private final String operator;
    private final Object[] arguments;

    Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression literal(Object value) {
        return new Expression("literal", value);
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression number(Expression... input) {
        return new Expression("number", (Object[]) input);
    }

    public static Expression toNumber(Expression input) {
        return new Expression("to-number", input);
    }

    public static Expression lt(Expression left, Number right) {
        return new Expression("<", left, right);
    }

    public static Stop stop(Object input, Object output) {
        return new Stop(input, output);
    }

    public static Expression match(Expression input, Expression defaultOutput, Stop... stops) {
        List<Object> args = new ArrayList<>();
        args.add(input);
        for (Stop stop : stops) {
            args.add(stop.input);
            args.add(stop.output);
        }
        args.add(defaultOutput);
        return new Expression("match", args.toArray());
    }

    /** The style-spec JSON form, e.g. ["<", ["number", ["get", "threat"]], 2]. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[\"").append(operator).append('"');
        for (Object a : arguments) {
            sb.append(", ").append(a instanceof String ? "\"" + a + "\"" : a instanceof Object[] ? Arrays.toString((Object[]) a) : a);
        }
        return sb.append(']').toString();
    }

    public static class Stop {
        final Object input;
        final Object output;

        Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }
    }
}
