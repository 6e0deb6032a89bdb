/*
 * Holds the string keys used when reporting a bidding win or loss, and the integer reason codes
 * for a lost bid. Both groups are nested static classes that only hold constants. @Keep on the
 * outer class and on each nested class stops code shrinking from removing or renaming them.
 */
package com.tapsdk.tapad.constants;

import androidx.annotation.Keep;

@Keep
public class Constants {

    /**
     * bidding 公用常量
     */
    @Keep
    public static class Bidding {
        /// 汇报竞胜信息相关key
        public static final String WIN_PRICE = "win_price";
        public static final String REQUEST_ID = "request_id";
        public static final String SPACE_ID = "space_id";

        /// 汇报竞败信息相关key
        public static final String HIGHEST_LOSS_PRICE = "highest_loss_price";
        /**
         * The constant name says loss while the key string it holds reads lose_reason.
         */
        public static final String LOSS_REASON = "lose_reason";
        public static final String ADN_ID = "adn_id";

        public static final String EXPECT_COST_PRICE = "expect_cost_price";

        /**
         * A request-level id key kept alongside the win and loss keys.
         */
        public static final String REQ_UUID = "req_uuid";
    }

    /**
     * bidding 竞败原因码
     */
    @Keep
    public static class BiddingLossReason{
        //竞败原因：价格太低
        public static final int LOW_PRICE = 1;
        //竞败原因：无广告
        public static final int NO_AD = 2;
        //竞败原因：无竞争
        public static final int NOT_COMPETITION = 101;
        //竞败原因：其他
        public static final int OTHER = 10001;
    }

}
