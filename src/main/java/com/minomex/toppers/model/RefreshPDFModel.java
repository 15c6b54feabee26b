package com.minomex.toppers.model;

import java.util.ArrayList;

/**
 * Gson target of the PDF feed; root key "pdfs" holding the result list. The database also builds
 * PDFItem rows itself, through an enclosing instance.
 */
public class RefreshPDFModel {
    private Pdfs pdfs;

    public RefreshPDFModel() {
    }

    public Pdfs getPdfs() {
        return pdfs;
    }

    public class Pdfs {
        private ArrayList<PDFItem> result;

        public ArrayList<PDFItem> getResult() {
            return result;
        }
    }

    /**
     * mobileUrl and printUrl are download addresses; isRead is local (the feed does not send it).
     */
    public class PDFItem {
        private int id;
        private String title;
        private String mobileUrl;
        private String printUrl;
        private String thumbnail;
        private int isRead;

        public PDFItem() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMobileUrl() {
            return mobileUrl;
        }

        public void setMobileUrl(String mobileUrl) {
            this.mobileUrl = mobileUrl;
        }

        public String getPrintUrl() {
            return printUrl;
        }

        public void setPrintUrl(String printUrl) {
            this.printUrl = printUrl;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
