/*
 * One region from the regions answer, with a name, two address lines, an image URL, a link and a
 * list of phone numbers, since a region can have several. Gson fills every field, and they are
 * read only through getters.
 */
package com.quarador.models;

import java.util.List;

public class RegionsModel {

    private String name;
    private String address1;
    private String address2;
    private String imageUrl;
    private List<String> phone;
    private String link;

    public String getName() {
        return name;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getPhone() {
        return phone;
    }

    public String getLink() {
        return link;
    }
}
