/*
 * Substitutes context-dependent variable values into a text and evaluates the result as a Lua
 * expression. One static LuaState is shared by all callers. It is created when the class loads and
 * replaced with a fresh one on every evaluation, so Lua globals never carry over between calls.
 * evalWithContext chains the two steps: replacement first, then evaluation.
 */
package com.norratix.store.d;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

/**
 * a lua script helper
 */

public class LuaScriptHelper {
    private static LuaState luaState;
    private static String[] variables = ResourceLookup.VARIABLE_NAMES;

    static {
        initLua();
    }

    /**
     * replace each known variable name in the text with its value for the given context
     */
    public static String replaceVariables(Context context, String replacable) {
        if (TextUtils.isEmpty(replacable)) {
            return null;
        }
        // Names are replaced in array order. A name that contains another name as a substring must
        // come earlier, or the shorter one is replaced inside it first. A name whose value is
        // empty stays in the text unchanged.
        for (int i = 0; i < variables.length; i++) {
            if (replacable.contains(variables[i])) {
                String value = ResourceLookup.getValue(context, variables[i]);
                if (!TextUtils.isEmpty(value)) {
                    replacable = replacable.replace(variables[i], value);
                }
            }
        }
        return replacable;
    }

    /**
     * evaluates the given lua expression in a fresh lua state by assigning it
     * to a global variable and returns that variable as a string
     */
    public static String evalLua(String functionBody) {
        if (TextUtils.isEmpty(functionBody)) {
            return null;
        }
        closeLua();
        initLua();
        String funName = "varSay";
         // For example, "1+2" becomes the chunk varSay = 1+2. The global is then pushed and read
         // from the top of the stack.
         functionBody = funName + " = " + functionBody;
        luaState.LdoString(functionBody);
        luaState.getGlobal(funName);
        String result = luaState.toString(-1);
        return result;
    }

    private static void initLua() {
        luaState = LuaStateFactory.newLuaState();
        luaState.openLibs();

    }

    public static String evalWithContext(Context context, String functionBody) {
        if(context==null){
            // A null context is only logged; replacement and evaluation still proceed with it.
            Log.e("","context == null");
        }
        if (TextUtils.isEmpty(functionBody)) {
            return null;
        }
        String replaceString = replaceVariables(context, functionBody);
        return evalLua(replaceString);
    }

    private static void closeLua() {
        if ((luaState != null)&&(!luaState.isClosed())) {
            luaState.close();
        }
    }


}
