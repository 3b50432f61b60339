/*
 * Holds shared string constants: file names, script paths and RDF term URIs. Most file names begin
 * with File.separator, so they can be appended straight to a directory path. HASPART, TEMPLATE,
 * PAYLOAD and CONFIGDOCUMENT name the terms that DotDrawer filters on. The last three are standard
 * RDF and RDFS vocabulary.
 */
package ca.syberia.rdftools.util;

import java.io.File;

public class Constants {

    public static final String N_TRIPLE_PWM_META_OUTPUT_FILE = File.separator + "nTriplePwmMeta.txt";
    
    public static final String N_TRIPLE_PWM_DATA_OUTPUT_FILE = File.separator +  "nTriplePwmData.txt";
    
    /**
     * Unlike the two fields above, this field and the path fields that follow it are not final, so
     * any code can reassign them at run time.
     */
    public static String ARM_META_INPUT_FILE = File.separator + "arm_cfg_metadata.ttl";
    
    public static String ARM_DATA_INPUT_FILE = File.separator + "defaultData.ttl";
    
    public static String PREDEFINED_TOKEN_HEARDER_FILE = File.separator + "PredefinedTokens.h";
    
    public static String N_TRIPLE_ARM_META_OUTPUT_FILE = File.separator + "nTripleArmMeta.txt";
    
    public static String N_TRIPLE_ARM_DATA_OUTPUT_FILE = File.separator + "nTripleArmData.txt";
    
    public static String N_TRIPLE_COMPLETE_META_OUTPUT_FILE = File.separator + "nTripleCompleteConfigSoh.txt";
    
    public static String N_TRIPLE_APOLLO_META_OUTPUT_FILE = File.separator + "nTripleApolloConfigSoh.txt";
        
    public static String APOLLO_CONFIG_SOH_OUTPUT_TURTLE_FILE = File.separator + "apolloConfigSoh.ttl";
    
    public static String COMPLETE_CONFIG_OUTPUT_TURTLR_FILE = File.separator +  "completeConfigMetaData.ttl";
    
    public static String COMPLETE_CONFIG_SOH_OUTPUT_TURTLE_FILE = File.separator + "completeConfigSohMetaData.ttl";
    
    public static String VERIFICATION_LOG = File.separator + "verifyingResult.txt";
    
    /**
     * The script paths use a literal forward slash rather than File.separator. ARM_SHELL_SCRIPT
     * has no leading separator at all, so joining it to a directory needs one added.
     */
    public static String SHELL_COMMAND = "/bin/sh";
    
    public static String GRAPHER = "/metagraph.sh";
    
    public static String ARM_SHELL_SCRIPT = "armConfigGenerator.sh";
    
    public static String PWM_SHELL_SCRIPT = "/pwmConfigGenerator.sh";
    
    public static String SOH_META_OUTPUT_FILE = File.separator + "apolloSohMeta.ttl";
    
    public static String UNTOKENIZED_TOKENS_FILE = File.separator + "untokenized.txt";
    
    public static final String HASPART = "http://purl.org/dc/terms/hasPart";
    
    public static final String TEMPLATE = "http://nmx.ca/06/terms/template";
    
    public static final String PAYLOAD = "http://nmx.ca/05/terms/payload";
    
    public static final String CONFIGDOCUMENT = "http://nmx.ca/04/payload/configDocument";
    
    /**
     * These are the standard rdfs:label, rdf:type and rdf:Seq URIs.
     */
    public static final String LABEL = "http://www.w3.org/2000/01/rdf-schema#label";
    
    public static final String TYPE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#type";
    
    public static final String SEQUENCE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#Seq";
}
