package com.ca.gateway.rest.api;

/**
 * This class shall maintain Xpath string and respective property key of templateproperty
 */
class SpecialValue {
    private String xpathString;
    private String templatePropertyKey;


    /**
     * Constructor for initialize xpath and template property key with given parameters
     * @param xpathString Xpath string
     * @param templatePropertyKey template property key
     */
    SpecialValue(String xpathString, String templatePropertyKey) {
        this.xpathString = xpathString;
        this.templatePropertyKey = templatePropertyKey;
    }

    /**
     * Get the Xpath
     * @return xpath
     */
    public String getXpathString() {
        return xpathString;
    }

    /**
     * Get the templatePropertyKey
     * @return templatePropertyKey
     */
    public String getTemplatePropertyKey() {
        return templatePropertyKey;
    }

}
