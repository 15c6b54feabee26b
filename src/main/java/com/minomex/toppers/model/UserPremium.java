package com.minomex.toppers.model;

import java.util.ArrayList;

/**
 * Gson target of the premium check; root key "premiumDetails" whose result list must hold at
 * least one entry (callers read get(0)). Dates are yyyy-MM-dd.
 */
public class UserPremium {
    private PremiumDetails premiumDetails;

    public PremiumDetails getPremiumDetails() {
        return premiumDetails;
    }

    public class PremiumDetails {
        private ArrayList<Result> result;

        public ArrayList<Result> getResult() {
            return result;
        }
    }

    public class Result {
        private int isPremium;
        private String startDate;
        private String endDate;

        public int getIsPremium() {
            return isPremium;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
