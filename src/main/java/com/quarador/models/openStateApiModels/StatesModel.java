package com.quarador.models.openStateApiModels;

import java.io.Serializable;

/**
 * A state of the Open States v1 metadata list.
 */
public class StatesModel implements Serializable {

    private String name;
    private String abbreviation;

    public String getName() {
        return name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }
}
