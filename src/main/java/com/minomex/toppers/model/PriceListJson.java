package com.minomex.toppers.model;

import java.util.ArrayList;

/**
 * Gson target of the price list; root key "price" holding the result list of plans, in the order
 * one month, one year, three years.
 */
public class PriceListJson {
    private Price price;

    public Price getPrice() {
        return price;
    }

    public class Price {
        private ArrayList<PriceMetaData> result;

        public ArrayList<PriceMetaData> getResult() {
            return result;
        }
    }

    /**
     * Non-static inner class: callers create placeholders with priceList.new PriceMetaData().
     * currentPrice must be integer text. slectedPosition is screen state, not part of the JSON.
     */
    public class PriceMetaData {
        private int id;
        private String basePrice;
        private String currentPrice;
        private String discount;
        private String duration;
        private transient int slectedPosition;

        public int getId() {
            return id;
        }

        public String getBasePrice() {
            return basePrice;
        }

        public void setBasePrice(String basePrice) {
            this.basePrice = basePrice;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getSlectedPosition() {
            return slectedPosition;
        }

        public void setSlectedPosition(int slectedPosition) {
            this.slectedPosition = slectedPosition;
        }
    }
}
