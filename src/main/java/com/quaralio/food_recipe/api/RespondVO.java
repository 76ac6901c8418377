package com.quaralio.food_recipe.api;

/**
 * The update server's answer, as Gson reads it: {"code":200,"result":{"queries":["…"]}}.
 */
public class RespondVO {
    private int code;
    private Result result;

    public int getCode() {
        return code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String[] queries;

        public String[] getQueries() {
            return queries;
        }
    }
}
