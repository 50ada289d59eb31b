/*
 * Evaluates arithmetic strings by recursive descent. parse reads an optional leading minus and
 * then adds or subtracts products. A product multiplies, divides or takes the remainder of
 * factors. A factor is a signed number or a bracketed sum, optionally raised to a power. All
 * methods share one cursor: position indexes expression, and current holds the character there, or
 * -1 past the end. Each instance is good for one parse call only, because parse starts by
 * advancing from position -1 to index 0.
 */
package com.norratix.store.d;

import android.util.Log;

class ExpressionParser {
    final String expression;
    int position, current;

    ExpressionParser(String expression) {
        this.expression = expression;
        position = -1;
    }

    void advance() {
        // Past the end current becomes -1, which matches no digit or operator, so every loop stops
        // there.
        current = (++position < expression.length()) ? expression.charAt(position): -1;
    }
    void skipWhitespace() {
        while (Character.isWhitespace(current)) advance();
    }

    double parse() {
        advance();
        int sign=1;
        if (current=='-'){
            advance();
            sign=-1;
        }
        // The leading minus negates only the first product: "-2*3+1" gives -(2*3)+1 = -5.
        double r = sign*parseProduct();
        for (;;) {
            skipWhitespace();
            if (current=='+') { advance(); r+=parseProduct(); }
            else if (current=='-') { advance(); r-=parseProduct(); }
            else break;
        }
        // Any leftover character is rejected: "2)" throws "Unexpected: )". An empty string throws
        // from parseFactor, because no digits are found.
        if (current!=-1) throw new RuntimeException("Unexpected: "+(char)current);
        return r;
    }

    // Grammar:
    // sum: product (('+'|'-') product)*
    // product: factor (('*'|'/'|'%') factor | factor starting with '(' or '[')*
    // factor: (['+'|'-'] number | ('('|'[') sum [')'|']']) ['^' factor]

    double parseSum() {
        double r=parseProduct();
        for (;;) {
            skipWhitespace();
            if (current=='+') { advance(); r+=parseProduct(); }
            else if (current=='-') { advance(); r-=parseProduct(); }
            else break;
        }
        return r;
    }
    double parseProduct() {
        double r=parseFactor();
        for (;;) {
            skipWhitespace();
            if (current=='/') { advance(); r/=parseFactor(); }
            else if (current=='*'||current=='('||current=='[') {
                if (current=='*')
                    advance();
                r*=parseFactor();
            }
            else if (current=='%') { advance(); r%=parseFactor(); }
            else break;
        }
        return r;
    }

    double parseFactor() {
        double r=0.0;
        boolean negative=false;
        skipWhitespace();
        if(current!='('&&current!='['){
            if (current=='+'||current=='-') {
                negative = current=='-';
                advance();
                skipWhitespace();
            }

            // always true, so a bracket right after a sign is reported as unexpected
            if(current!='('||current!='['){
                StringBuilder sb=new StringBuilder();
                while ((current>='0'&&current<='9')||current=='.') {
                    sb.append((char)current);
                    advance();
                }
                if (sb.length()==0) {
                    Log.e("", "-----------------error  expression = " + expression);
                    throw new RuntimeException("Unexpected: " + (char) current);
                }
                // Leading zeros are stripped unless the digits are all zeros: "007" becomes "7"
                // and "0" stays "0".
                r=Double.parseDouble(sb.toString().replaceFirst("^0+(?!$)",""));
            }
        } else {
            advance();
            r=parseSum();
            // The closing bracket is optional and either kind closes either opener: "(2+3" and
            // "[2+3)" both give 5.
            if(current==')'||current==']')
                advance();
        }

        skipWhitespace();
        if (current == '^') {
            advance();
            // Recursing into parseFactor makes '^' right-associative: "2^3^2" is 2^9 = 512.
            r = Math.pow(r, parseFactor());
        }
        // The sign is applied after the power, so "3*-2^2" is 3*-(4) = -12.
        return negative?-r:r;
    }
}
