/*
 * Holds theme integers in fluent style. The static Builder() returns a new instance, and each
 * setter stores one value and returns that same instance so calls can be chained.
 */
package com.landelio;

public class MCQTheme {
    /**
     * These fields are package-private, so classes in com.landelio can read or write them without
     * the setters; each starts at zero.
     */
    int mockDefault;
    int mockDesignGk;
    int mockDesignSelfStudy;
    int mockEnglishVocub;
    int mockHeader;
    int mockSimple;
    /**
     * design starts at 7 unless setDesign changes it, unlike the other fields, which start at
     * zero.
     */
    private int design = 7;
    
    public static MCQTheme Builder() {
        return new MCQTheme();
    }
    
    public int getDesign() {
        return design;
    }
    
    public int getMockDefault() {
        return mockDefault;
    }
    
    public int getMockDesignGk() {
        return mockDesignGk;
    }
    
    public int getMockDesignSelfStudy() {
        return mockDesignSelfStudy;
    }
    
    public int getMockEnglishVocub() {
        return mockEnglishVocub;
    }
    
    public int getMockHeader() {
        return mockHeader;
    }
    
    public int getMockSimple() {
        return mockSimple;
    }
    
    public MCQTheme setDesign(int design) {
        this.design = design;
        return this;
    }
    
    public MCQTheme setMockDefault(int mockDefault) {
        this.mockDefault = mockDefault;
        return this;
    }
    
    public MCQTheme setMockDesignGk(int mockDesignGk) {
        this.mockDesignGk = mockDesignGk;
        return this;
    }
    
    public MCQTheme setMockDesignSelfStudy(int mockDesignSelfStudy) {
        this.mockDesignSelfStudy = mockDesignSelfStudy;
        return this;
    }
    
    public MCQTheme setMockEnglishVocub(int mockEnglishVocub) {
        this.mockEnglishVocub = mockEnglishVocub;
        return this;
    }
    
    public MCQTheme setMockHeader(int mockHeader) {
        this.mockHeader = mockHeader;
        return this;
    }
    
    public MCQTheme setMockSimple(int mockSimple) {
        this.mockSimple = mockSimple;
        return this;
    }
}
