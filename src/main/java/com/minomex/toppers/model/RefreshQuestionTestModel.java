/*
 * Gson target whose one list holds a test's questions. Each TestMetadata entry carries the
 * question text, four options, the correct option, an explanation and an optional image. It also
 * holds per-question state: attempted, marked for review and the user's answer. Because the nested
 * type is an inner class, each instance is tied to its enclosing model.
 */
package com.minomex.toppers.model;

import java.util.ArrayList;

public class RefreshQuestionTestModel {

    /**
     * With default Gson naming, the capitalised field name means the reply must use the key
     * "Test". Renaming the field changes the key it reads.
     */
    private ArrayList<TestMetadata> Test;

    public ArrayList<TestMetadata> getTest() {
        return Test;
    }

    public void setTest(ArrayList<TestMetadata> test) {
        Test = test;
    }



   public class TestMetadata {

        private String qId;
        private String qText;
        private String qOp1;
        private String qOp2;
        private String qOp3;
        private String qOp4;
        private String qCorrectOp;
        private String qExplanation;
        /**
         * Boxed Booleans start as null, so an untouched question differs from one set to false.
         * Unboxing a null here throws NullPointerException.
         */
        private Boolean Isattempted;
        private Boolean isMarkedForReview;
       /**
        * The user's answer starts as null until set, which marks the question as unanswered.
        */
       private String mUser_ans;

       private String qImage;

       public String getqImage() {
           return qImage;
       }

       public void setqImage(String qImage) {
           this.qImage = qImage;
       }

       public String getmUser_ans() {
           return mUser_ans;
       }

       public void setmUser_ans(String mUser_ans) {
           this.mUser_ans = mUser_ans;
       }

       /**
        * Accessor names differ from the field names. Gson works on the fields directly, so
        * renaming these methods leaves parsing unchanged.
        */
       public Boolean getMarkedForReview() {
           return isMarkedForReview;
       }

       public void setMarkedForReview(Boolean markedForReview) {
           isMarkedForReview = markedForReview;
       }

       public Boolean getIsattempted() {
            return Isattempted;
        }

        /**
         * Assigns the boxed value directly, so passing null resets the attempted state to unknown.
         */
        public void setIsattempted(Boolean attemted) {
            Isattempted = attemted;
        }

        public String getqId() {
            return qId;
        }

        public void setqId(String qId) {
            this.qId = qId;
        }

        public String getqText() {
            return qText;
        }

        public void setqText(String qText) {
            this.qText = qText;
        }

        public String getqOp1() {
            return qOp1;
        }

        public void setqOp1(String qOp1) {
            this.qOp1 = qOp1;
        }

        public String getqOp2() {
            return qOp2;
        }

        public void setqOp2(String qOp2) {
            this.qOp2 = qOp2;
        }

        public String getqOp3() {
            return qOp3;
        }

        public void setqOp3(String qOp3) {
            this.qOp3 = qOp3;
        }

        public String getqOp4() {
            return qOp4;
        }

        public void setqOp4(String qOp4) {
            this.qOp4 = qOp4;
        }

        public String getqCorrectOp() {
            return qCorrectOp;
        }

        public void setqCorrectOp(String qCorrectOp) {
            this.qCorrectOp = qCorrectOp;
        }

        public String getqExplanation() {
            return qExplanation;
        }

        public void setqExplanation(String qExplanation) {
            this.qExplanation = qExplanation;
        }
    }
}
