/*
 * One member benefit parsed from member_benefits: a title, preview text, an image URL and a link,
 * all read-only strings.
 */
package com.quarador.models;

public class MemberBenefitsModel {

    private String title;
    private String previewText;
    private String imageUrl;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getPreviewText() {
        return previewText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
