/*
 * Holds the count of recommended users, the total reward text, and each friend's phone and reward.
 */
package com.fentalix.woyaolicai.bean;

import java.util.ArrayList;

public class InviteRecordDataBean {
    public int recommendUser;
    public String recommendReward;
    public ArrayList<RecommendList> recommendList;
    public class RecommendList {
        public String friendPhone;
        public String reward;
    }
}
