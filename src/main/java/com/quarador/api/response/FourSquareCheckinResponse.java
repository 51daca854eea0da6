package com.quarador.api.response;

/**
 * Foursquare v2 check-in answer; only meta.code is read.
 */
public class FourSquareCheckinResponse {

    private Meta meta;

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {

        private int code;

        public int getCode() {
            return code;
        }
    }
}
