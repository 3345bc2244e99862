/*
 * Holds the app's shared configuration as static fields: selection and search state that other
 * classes assign at run time, strings filled from the remote config, and constants resolved
 * through ShortTable.decode when the class is initialized. Every field is static, so all callers
 * read and write one process-wide copy. Static initializers run in declaration order, so the
 * composed path constants must stay below settingA through settingE, which they read while being
 * built. DialogHelper reads crPrefKey, positiveButtonLabel and rateUrl from here, and the last two
 * are read at the moment a dialog uses them.
 */
package com.util;

import io.tables.ShortTable;

import java.io.Serializable;

/**
 * Implements Serializable but declares no instance fields, so a serialized instance carries none
 * of the configuration; the values live only in the static fields for the life of the process.
 */
public class AppConfig implements Serializable {

	/**
	 * Starts at 10000; as a static non-final int, an assignment anywhere replaces it for every
	 * later reader in the process.
	 */
	public static int adCloseDelayMillis = 10000;
	/**
	 * The selection fields have no initializer, so the strings read as null and the ints as 0
	 * until a caller assigns them; readers that run before the first selection see those defaults.
	 */
	public static String selectedCategoryName;
	public static int selectedCategoryId;
	public static String selectedChannelName;
	/**
	 * settingDb, settingDf and settingDd also have no initializer and start at 0.
	 */
	public static int settingDb;
	/**
	 * Fixed value used in the class identity check when an instance is deserialized; since no
	 * instance state is written, it is the only thing that check compares.
	 */
	private static final long serialVersionUID = 1L;
	public static int settingDf;
	public static int selectedChannelId;
	/**
	 * defaultDc and defaultDe start at 4 and 2 but, unlike the final constants further down, can
	 * be reassigned at run time, and every reader then sees the new value.
	 */
	public static int defaultDc = 4;
	public static int defaultDe = 2;
	public static int settingDd;
	/**
	 * selectedChannel and selectedChannelUrl are separate fields from selectedChannelName and
	 * selectedChannelId, so assigning one does not update the others; each stays null or 0 until
	 * set on its own.
	 */
	public static String selectedChannel;
	public static String selectedChannelUrl;
	/**
	 * searchQuery stays null until assigned, so code that reads it before any search gets null
	 * rather than an empty string.
	 */
	public static String searchQuery;
	/**
	 * streamData, settingBW and settingDk likewise have no initializer and read as null until
	 * assigned.
	 */
	public static String streamData;
	public static String settingBW;
	public static String settingDk;
	/**
	 * Values MainActivity parses from the remote config; they stay null until it assigns them.
	 */
	public static String remoteSetting1;
	public static String remoteSetting2;
	public static String remoteSetting3;
	public static String remoteSetting4;
	public static String remoteSetting5;
	public static String remoteSetting6;
	public static String remoteSetting7;
	public static String remoteSetting8;
	public static String remoteSetting9;
	public static String remoteSetting10;
	public static String remoteSetting11;
	public static String remoteSetting12;
	public static String remoteSetting13;
	public static String remoteSetting14;
	public static String remoteSetting15;
	public static String remoteSetting16;
	public static String remoteSetting17;
	public static String remoteSetting18;
	public static String remoteSetting19;
	public static String remoteSetting20;
	public static String remoteSetting21;
	public static String remoteSetting22;
	public static String remoteSetting23;
	public static String remoteSetting24;
	public static String remoteSetting25;
	public static String remoteSetting26;
	public static String remoteSetting27;
	public static String remoteSetting28;
	public static String remoteSetting29;
	public static String remoteSetting30;
	public static String remoteSetting31;
	public static String remoteSetting32;
	public static String remoteSetting33;
	public static String remoteSetting34;
	public static String remoteSetting35;
	public static String remoteSetting36;
	public static String remoteSetting37;
	public static String remoteSetting38;
	public static String remoteSetting39;
	public static String remoteSetting40;
	public static String remoteSetting41;
	public static String remoteSetting42;
	public static String remoteSetting43;
	/**
	 * Like the remote settings above, these strings have no initializer and read as null until
	 * some caller assigns them.
	 */
	public static String latestVersionName;
	public static String updateMessage;
	public static String crNotice;
	public static String aboutNotice;
	public static String facebookUrl;
	public static String websiteUrl;
	public static String feedbackEmail;
	/**
	 * flaggedPackage1 through flaggedPackage10 start as null and are ten independent fields, each
	 * assigned on its own.
	 */
	public static String flaggedPackage1;
	public static String flaggedPackage2;
	public static String flaggedPackage3;
	public static String flaggedPackage4;
	public static String flaggedPackage5;
	public static String flaggedPackage6;
	public static String flaggedPackage7;
	public static String flaggedPackage8;
	public static String flaggedPackage9;
	public static String flaggedPackage10;
	/**
	 * Each key is decoded once during class initialization and, being final, keeps that value for
	 * the life of the process; the table indexes run consecutively from 2111 to 2165, one per key.
	 */
	public static final String keyBv = ShortTable.decode(2111);
	public static final String keyBw = ShortTable.decode(2112);
	public static final String keyBx = ShortTable.decode(2113);
	public static final String keyBxUpper = ShortTable.decode(2114);
	public static final String keyBY = ShortTable.decode(2115);
	public static final String keyBZ = ShortTable.decode(2116);
	public static final String keyCa = ShortTable.decode(2117);
	public static final String keyCb = ShortTable.decode(2118);
	public static final String keyCc = ShortTable.decode(2119);
	public static final String keyCd = ShortTable.decode(2120);
	public static final String keyCe = ShortTable.decode(2121);
	public static final String keyCf = ShortTable.decode(2122);
	public static final String keyCg = ShortTable.decode(2123);
	public static final String keyCh = ShortTable.decode(2124);
	public static final String keyCm = ShortTable.decode(2125);
	public static final String keyCn = ShortTable.decode(2126);
	public static final String keyCo = ShortTable.decode(2127);
	public static final String keyCp = ShortTable.decode(2128);
	public static final String keyCq = ShortTable.decode(2129);
	public static final String keyCr = ShortTable.decode(2130);
	public static final String keyCs = ShortTable.decode(2131);
	public static final String keyCt = ShortTable.decode(2132);
	public static final String keyCu = ShortTable.decode(2133);
	public static final String keyCv = ShortTable.decode(2134);
	public static final String keyCw = ShortTable.decode(2135);
	public static final String keyCx = ShortTable.decode(2136);
	public static final String keyCy = ShortTable.decode(2137);
	public static final String keyCz = ShortTable.decode(2138);
	public static final String keyCA = ShortTable.decode(2139);
	public static final String keyCB = ShortTable.decode(2140);
	public static final String keyCC = ShortTable.decode(2141);
	public static final String keyCD = ShortTable.decode(2142);
	public static final String keyCE = ShortTable.decode(2143);
	public static final String keyCF = ShortTable.decode(2144);
	public static final String keyCG = ShortTable.decode(2145);
	public static final String keyCH = ShortTable.decode(2146);
	public static final String keyCI = ShortTable.decode(2147);
	public static final String keyCJ = ShortTable.decode(2148);
	public static final String keyCK = ShortTable.decode(2149);
	public static final String keyCL = ShortTable.decode(2150);
	public static final String keyCM = ShortTable.decode(2151);
	public static final String keyCN = ShortTable.decode(2152);
	public static final String keyCO = ShortTable.decode(2153);
	public static final String keyCP = ShortTable.decode(2154);
	public static final String keyCQ = ShortTable.decode(2155);
	public static final String keyCR = ShortTable.decode(2156);
	public static final String keyCS = ShortTable.decode(2157);
	public static final String keyCT = ShortTable.decode(2158);
	public static final String keyCU = ShortTable.decode(2159);
	public static final String keyCV = ShortTable.decode(2160);
	public static final String keyCW = ShortTable.decode(2161);
	public static final String keyCX = ShortTable.decode(2162);
	public static final String keyCY = ShortTable.decode(2163);
	public static final String keyCZ = ShortTable.decode(2164);
	public static final String keyDa = ShortTable.decode(2165);
	/**
	 * settingA through settingE are non-final, but the composed constants below copy their values
	 * while the class initializes; reassigning one later changes none of those constants, so
	 * categoryPath keeps the settingA it was built with.
	 */
	public static String settingA = ShortTable.decode(2166);
	public static String settingB = ShortTable.decode(2167);
	public static String settingC = ShortTable.decode(2168);
	public static String settingD = ShortTable.decode(2169);
	public static String settingE = ShortTable.decode(2170);
	/**
	 * Each composed constant is one of the five prefixes followed by its own decoded suffix;
	 * settingA is joined into nine of them (categoryPath, channelsPath, prefixP, prefixQ,
	 * categoryItemsPath, channelPath, searchPath, imagesPath and reportPath), settingC into six
	 * and settingB, settingD and settingE into five each.
	 */
	public static final String categoryPath = settingA + ShortTable.decode(2171);
	public static final String prefixG = settingB + ShortTable.decode(2172);
	public static final String categoryPath2 = settingC + ShortTable.decode(2173);
	public static final String prefixI = settingD + ShortTable.decode(2174);
	public static final String categoryPath3 = settingE + ShortTable.decode(2175);
	/**
	 * The block repeats the settingA to settingE prefix order, so a numbered variant such as
	 * categoryPath2 or categoryPath3 is built on settingC or settingE with its own suffix instead
	 * of on settingA.
	 */
	public static final String channelsPath = settingA + ShortTable.decode(2176);
	public static final String prefixL = settingB + ShortTable.decode(2177);
	public static final String prefixM = settingC + ShortTable.decode(2178);
	public static final String prefixN = settingD + ShortTable.decode(2179);
	public static final String prefixO = settingE + ShortTable.decode(2180);
	public static final String prefixP = settingA + ShortTable.decode(2181);
	public static final String prefixQ = settingA + ShortTable.decode(2182);
	public static final String prefixR = settingB + ShortTable.decode(2183);
	public static final String prefixS = settingC + ShortTable.decode(2184);
	public static final String prefixT = settingD + ShortTable.decode(2185);
	public static final String prefixU = settingE + ShortTable.decode(2186);
	public static final String categoryItemsPath = settingA + ShortTable.decode(2187);
	public static final String prefixW = settingB + ShortTable.decode(2188);
	public static final String categoryItemsPath2 = settingC + ShortTable.decode(2189);
	public static final String prefixY = settingD + ShortTable.decode(2190);
	public static final String categoryItemsPath3 = settingE + ShortTable.decode(2191);
	public static final String channelPath = settingA + ShortTable.decode(2192);
	public static final String prefixUpperB = settingB + ShortTable.decode(2193);
	public static final String channelPath2 = settingC + ShortTable.decode(2194);
	public static final String prefixUpperD = settingD + ShortTable.decode(2195);
	public static final String channelPath3 = settingE + ShortTable.decode(2196);
	/**
	 * searchPath, imagesPath and reportPath all start from settingA and have no numbered variants
	 * on the other prefixes.
	 */
	public static final String searchPath = settingA + ShortTable.decode(2197);
	public static final String imagesPath = settingA + ShortTable.decode(2198);
	public static final String reportPath = settingA + ShortTable.decode(2199);
	public static final String prefixUpperI = settingC + ShortTable.decode(2200);
	/**
	 * From here on the strings are decoded whole with no prefix joined in, and they are non-final,
	 * so a caller can replace any of them after startup and later readers see the new value.
	 */
	public static String appTitle = ShortTable.decode(2201);
	public static String epgUrl = ShortTable.decode(2202);
	public static String playerExtra = ShortTable.decode(2203);
	public static String embeddedNamePart = ShortTable.decode(2204);
	public static String encodedUserAgent = ShortTable.decode(2205);
	
	public static String developerNotice = ShortTable.decode(2206);
	public static String homeChannelsUrl = ShortTable.decode(2207);
	public static String liveChannelsUrl = ShortTable.decode(2208);
	/**
	 * baseUrl, baseUrl2 and baseUrl3 are independent of settingA through settingE; changing one
	 * leaves every composed constant above untouched.
	 */
	public static String baseUrl = ShortTable.decode(2209);
	public static String settingT = ShortTable.decode(2210);
	public static String baseUrl2 = ShortTable.decode(2211);
	public static String settingV = ShortTable.decode(2212);
	public static String baseUrl3 = ShortTable.decode(2213);
	public static String urlSuffix = ShortTable.decode(2214);
	public static String playerOption = ShortTable.decode(2215);
	public static String settingZ  = ShortTable.decode(2216);
	public static String settingAa = ShortTable.decode(2217);
	public static String settingAb = ShortTable.decode(2218);
	public static String settingAc = ShortTable.decode(2219);
	public static String streamSuffixEe = ShortTable.decode(2220);
	public static String streamSuffix3 = ShortTable.decode(2221);
	public static String streamSuffix = ShortTable.decode(2222);
	public static String streamSuffixUrl3 = ShortTable.decode(2223);
	public static String streamSuffixUrlEe = ShortTable.decode(2224);
	public static String channelPageUrl = ShortTable.decode(2225);
	public static String streamSourceUrl = ShortTable.decode(2226);
	public static String settingAk = ShortTable.decode(2227);
	public static String streamSuffixUrl = ShortTable.decode(2228);
	public static String settingAm = ShortTable.decode(2229);
	public static String settingAn = ShortTable.decode(2230);
	public static String settingAo = ShortTable.decode(2231);
	public static String settingAp = ShortTable.decode(2232);
	public static String settingAq = ShortTable.decode(2233);
	public static String settingAr = ShortTable.decode(2234);
	public static String settingAs = ShortTable.decode(2235);
	public static String settingAt = ShortTable.decode(2236);
	public static String settingAu = ShortTable.decode(2237);
	/**
	 * DialogHelper.showLinkDialog reads rateUrl inside its click handler, so a tap uses whatever
	 * value the field holds at that moment, not the value when the dialog was built.
	 */
	public static String rateUrl = ShortTable.decode(2238);
	/**
	 * Read when showLinkDialog builds its dialog, so a new value shows up on the next dialog only,
	 * never on one already on screen.
	 */
	public static String positiveButtonLabel = ShortTable.decode(2239);
	public static String settingAx = ShortTable.decode(2240);
	public static String settingAy = ShortTable.decode(2241);
	public static String settingAz = ShortTable.decode(2242);
	public static String settingAUpperA = ShortTable.decode(2243);
	public static String settingAB = ShortTable.decode(2244);
	public static String settingAC = ShortTable.decode(2245);
	public static String settingAD = ShortTable.decode(2246);
	public static String settingAE = ShortTable.decode(2247);
	public static String settingAF = ShortTable.decode(2248);
	public static String settingAG = ShortTable.decode(2249);
	public static String settingAH = ShortTable.decode(2250);
	public static String settingAI = ShortTable.decode(2251);
	public static String settingAJ = ShortTable.decode(2252);
	public static String settingAK = ShortTable.decode(2253);
	public static String settingAL = ShortTable.decode(2254);
	public static String settingAM = ShortTable.decode(2255);
	public static String settingAN = ShortTable.decode(2256);
	public static String settingAO = ShortTable.decode(2257);
	public static String settingAP = ShortTable.decode(2258);
	public static String settingAQ = ShortTable.decode(2259);
	public static String settingAR = ShortTable.decode(2260);
	public static String settingAS = ShortTable.decode(2261);
	public static String settingAT = ShortTable.decode(2262);
	public static String bannerAdUnitId = ShortTable.decode(2263);
	public static String interstitialAdUnitId = ShortTable.decode(2264);
	public static String popupAdUnitId = ShortTable.decode(2265);
	public static String popupFlag = ShortTable.decode(2266);
	public static String interstitialFlag = ShortTable.decode(2267);
	public static String appVariant = ShortTable.decode(2268);
	public static String settingBa = ShortTable.decode(2269);
	public static String settingBb = ShortTable.decode(2270);
	public static String settingBc = ShortTable.decode(2271);
	public static String settingBd = ShortTable.decode(2272);
	public static String settingBe = ShortTable.decode(2273);
	public static String settingBf = ShortTable.decode(2274);
	public static String settingBg = ShortTable.decode(2275);
	public static String settingBh = ShortTable.decode(2276);
	public static String settingBi = ShortTable.decode(2277);
	public static String settingBj = ShortTable.decode(2278);
	public static String settingBk = ShortTable.decode(2279);
	public static String settingBl = ShortTable.decode(2280);
	public static String settingBm = ShortTable.decode(2281);
	public static String settingBn = ShortTable.decode(2282);
	public static String settingBo = ShortTable.decode(2283);
	public static String settingBp = ShortTable.decode(2284);
	public static String settingBq = ShortTable.decode(2285);
	public static String settingBr = ShortTable.decode(2286);
	public static String settingBs = ShortTable.decode(2287);
	public static String settingBt = ShortTable.decode(2288);
	public static String settingBu = ShortTable.decode(2289);
	/**
	 * Names the SharedPreferences boolean that showMessageDialog sets to true; changing this value
	 * after that write makes later reads look under a different key and miss the stored flag.
	 */
	public static String crPrefKey = ShortTable.decode(2290);
	public static String settingBz = ShortTable.decode(2291);
	public static String settingBUpperA = ShortTable.decode(2292);
	public static String blockSwitch = ShortTable.decode(2293);
	public static String blockTitle = ShortTable.decode(2294);
	public static String blockMessage = ShortTable.decode(2295);
	public static String blockButtonLabel = ShortTable.decode(2296);
	public static String settingBF = ShortTable.decode(2297);
	public static String settingBG = ShortTable.decode(2298);
	public static String settingBH = ShortTable.decode(2299);
	public static String settingBI = ShortTable.decode(2300);
	public static String settingBJ = ShortTable.decode(2301);
	public static String settingBK = ShortTable.decode(2302);
	public static String settingBL = ShortTable.decode(2303);
	public static String settingBM = ShortTable.decode(2304);
	public static String settingBN = ShortTable.decode(2305);
	public static String settingBO = ShortTable.decode(2306);
	public static String settingBP = ShortTable.decode(2307);
	public static String settingBQ = ShortTable.decode(2308);
	public static String settingBR = ShortTable.decode(2309);
	public static String settingBS = ShortTable.decode(2310);
	public static String settingBT = ShortTable.decode(2311);
	/**
	 * The array reference is final but its four elements are not, so code can still replace an
	 * entry in place; the entries are decoded in index order during class initialization.
	 */
	public static final String[] userAgents = { 
		ShortTable.decode(2312), 
		ShortTable.decode(2313), 
		ShortTable.decode(2314), 
		ShortTable.decode(2315) };
	public static String settingBV = ShortTable.decode(2316);
}
