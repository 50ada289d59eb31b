/*
 * Static entry point that evaluates one arithmetic string with a fresh parser.
 */
package com.norratix.store.d;

/**
 * a basic math expression parser
 *
 *
 */

public class ExpressionEvaluator {


    public static double evaluate(String expression) {
        return new ExpressionParser(expression).parse();
    }

}
