/*
 * Gson target for the max-values reply. A top-level maxValues object holds a status flag and a
 * list of Result rows, and each row carries five int ids. None of the fields is annotated, so the
 * Java field names are the JSON keys.
 */
package com.minomex.toppers.model;

import java.util.ArrayList;

public class MaxValuesModel {
    private MaxValues maxValues;

    public MaxValues getMaxValues() {
        return maxValues;
    }

    public void setMaxValues(MaxValues maxValues) {
        this.maxValues = maxValues;
    }

    /**
     * Holds the status and the rows. If a key is missing, status stays false and result stays
     * null, so check both before indexing into result.
     */
    public class MaxValues {
        private boolean status;
        /**
         * The list element type is written both qualified and unqualified here, but it is the same
         * Result class.
         */
        private ArrayList<MaxValuesModel.Result> result;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public ArrayList<Result> getResult() {
            return result;
        }

        public void setResult(ArrayList<Result> result) {
            this.result = result;
        }
    }

    /**
     * One row of ids. An int missing from the JSON stays 0, which cannot be told apart from a real
     * zero id.
     */
    public class Result {
        private int maxEditorialId;
        private int maxArticleId;
        private int pinArticleId;
        private int maxTestId;
        private int pdfId;

        public int getPinArticleId() {
            return pinArticleId;
        }

        public void setPinArticleId(int pinArticleId) {
            this.pinArticleId = pinArticleId;
        }

        public int getMaxEditorialId() {
            return maxEditorialId;
        }

        public void setMaxEditorialId(int maxEditorialId) {
            this.maxEditorialId = maxEditorialId;
        }

        public int getMaxArticleId() {
            return maxArticleId;
        }

        public void setMaxArticleId(int maxArticleId) {
            this.maxArticleId = maxArticleId;
        }

        public int getMaxTestId() {
            return maxTestId;
        }

        public void setMaxTestId(int maxTestId) {
            this.maxTestId = maxTestId;
        }

        public int getPdfId() {
            return pdfId;
        }

        public void setPdfId(int pdfId) {
            this.pdfId = pdfId;
        }
    }
}
