/*
 * Holds the memberBenefits array of member_benefits; each entry has a title, a preview, an image
 * and a link.
 */
package com.quarador.api.response;

import com.quarador.models.MemberBenefitsModel;

import java.util.ArrayList;

public class MemberBenefitsResponse {

    private ArrayList<MemberBenefitsModel> memberBenefits;

    public ArrayList<MemberBenefitsModel> getMemberBenefits() {
        return memberBenefits;
    }
}
