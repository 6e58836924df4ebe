/*
 * Validates the parts of a pass document before packaging. Each check takes the running ResultCode
 * and returns it unchanged when its part passes, or returns a specific failure code.
 * AlipayPassService calls them in sequence only while the code is SUCCESS, so each check assumes
 * the earlier ones passed and the parts it reads are present. checkEvidenceInfo hands on to
 * checkBizParams, which gathers layout items with collectEntries and checks each with
 * checkEntryInfo. checkPtfInfo differs from the rest by writing config values into the platform
 * object as well as checking them.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * 请求体参数校验类
 * 
 */
public final class RequestValidator {

    /**
     * 校验文件配置信息参数
     * 
     * @param file
     * @param result
     * @return
     */
    public static ResultCode checkFileInfo(PassSettings file, ResultCode result) {
        // Title and text must both be non-blank, and the text may be at most 32 characters; the
        // length check is skipped once a failure is set.
        if (StringUtils.isBlank(file.getTitle()) || StringUtils.isBlank(file.getText())) {
            result = ResultCode.FILE_ESSENTIAL_FIELDS_NOT_EXIST;
        }

        if (result.equals(ResultCode.SUCCESS) && StringUtils.length(file.getText()) > 32) {
            result = ResultCode.FILE_FIELDS_LEN_ERR;
        }
        return result;
    }

    /**
     * 校验平台相关信息
     * 
     * @param platform
     * @param result
     * @param properties
     * @return
     */
    public static ResultCode checkPtfInfo(PassPlatformInfo platform, ResultCode result, Properties properties) {
        // Any exception while reading the properties or filling platform is reported as
        // PTF_ESSENTIAL_FIELDS_NOT_EXIST, replacing any earlier result.
        try {
            String appid = properties.getProperty("app_id", null);
            if (StringUtils.isBlank(appid)) {
                result = ResultCode.OPENAPI_APPID_IS_NULL;
            }
            // The platform fields are filled even when the app id is blank. The blank-id error is
            // still returned because the length check below is then skipped.
            platform.setKey(appid);
            // The value is always the OPENAPI product type, whatever the document's content says.
            platform.setValue(PassConfig.ProductType.OPENAPI.getValue());
            platform.setUnit(properties.getProperty("platform_webservice_url", null));
        } catch (Exception e) {
            result = ResultCode.PTF_ESSENTIAL_FIELDS_NOT_EXIST;
        }

        // Limits are 32 characters for the key and 128 for the unit; for example, a 40-character
        // app_id passes the blank check but ends here with PTF_FIELDS_LEN_ERR.
        if (result.equals(ResultCode.SUCCESS)
            && (StringUtils.length(platform.getKey()) > 32 || StringUtils.length(platform.getUnit()) > 128)) {
            result = ResultCode.PTF_FIELDS_LEN_ERR;
        }
        return result;
    }

    /**
     * 校验商家信息
     * 
     * @param merchant
     * @param result
     * @return
     */
    public static ResultCode checkMerchantInfo(ContactInfo merchant, ResultCode result) {
        if (StringUtils.isBlank(merchant.getName())) {
            result = ResultCode.MER_ESSENTIAL_FIELDS_NOT_EXIST;
        }
        return result;
    }

    /**
     * 校验LOGO文件是否为空
     * 
     * @param images
     * @param logo
     * @param result
     * @return
     */
    public static ResultCode checkLogoFile(HashMap<PassImageType, File> images, PassImageType logo, ResultCode result) {
        // A logo file that is present but has length zero, such as an empty file, is treated the
        // same as a missing one.
        if (!images.containsKey(logo) || images.get(logo).length() == 0) {
            result = ResultCode.LOGO_NOT_EXIST;
        }
        return result;
    }

    /**
     * 校验证物信息
     * 
     * @param content
     * @param result
     * @return
     */
    public static ResultCode checkEvidenceInfo(PassContent content, ResultCode result) {
        // Description, organization and logo text must be non-blank, and pass type, product type
        // and layout must all be set.
        if (StringUtils.isBlank(content.getDescription()) || StringUtils.isBlank(content.getOrganization())
            || StringUtils.isBlank(content.getLogoText()) || content.getPassType() == null
            || content.getProductType() == null || content.getLayout() == null) {
            result = ResultCode.EVI_ESSENTIAL_FIELDS_NOT_EXIST;
        }

        // Name is optional but limited to 64 characters when given, while organization and logo
        // text must be exactly 19 characters long.
        if (result.equals(ResultCode.SUCCESS)
            && ((StringUtils.isNotBlank(content.getName()) && StringUtils.length(content.getName()) > 64)
                || StringUtils.length(content.getOrganization()) != 19 || StringUtils.length(content.getLogoText()) != 19)) {
            result = ResultCode.EVI_FIELDS_LEN_ERR;
        }

        // Both strings reach DateUtils.isValidDate only after the exact-length check, so a
        // 19-character value in the wrong form yields TIME_FORMAT_ERR rather than a length error.
        if (result.equals(ResultCode.SUCCESS)
            && (!DateUtils.isValidDate(content.getOrganization()) || !DateUtils.isValidDate(content.getLogoText()))) {
            result = ResultCode.TIME_FORMAT_ERR;
        }

        if (result.equals(ResultCode.SUCCESS)) {
            return checkBizParams(content, result);
        }
        return result;
    }

    /**
     * 校验字段信息
     * 
     * @param content
     * @param result
     * @return
     */
    public static ResultCode checkBizParams(PassContent content, ResultCode result) {
        PassLayout layout = content.getLayout();
        // A blank layout name is reported as LOGOTEXT_IS_NULL, and a layout with no items as
        // CONTEXT_NULL, before any item is examined.
        if (StringUtils.isBlank(layout.getName())) {
            return ResultCode.LOGOTEXT_IS_NULL;
        } else {

            List<PassItem> entries = collectEntries(layout);
            if (ListUtils.isEmpty(entries)) {
                return ResultCode.CONTEXT_NULL;
            } else {
                int bizCount = 0;

                // Item checks stop at the first invalid item, whose failure code is kept in
                // result.
                for (PassItem entry : entries) {
                    result = checkEntryInfo(entry, result);
                    if (!result.equals(ResultCode.SUCCESS)) {
                        break;
                    }

                    // For air and boarding products, each item whose key equals FROM_KEY, TO_KEY
                    // or FLTNO_KEY is counted.
                    if (content.getProductType() == ProductCategory.air || content.getProductType() ==
                    		ProductCategory.boarding) {
                        String key = entry.getKey();
                        if (key.equals(BizKey.FROM_KEY.getValue()) || key.equals(BizKey.TO_KEY.getValue())
                            || key.equals(BizKey.FLTNO_KEY.getValue())) {
                            bizCount += 1;
                        }
                    }
                }

                // This runs even after a failing item broke the loop, so for air or boarding a
                // count other than 3 replaces that item's failure code with
                // ESSENTIAL_FIELDS_BIZPARAM_NOT_EXIST.
                if (content.getProductType() == ProductCategory.air
                    || content.getProductType() == ProductCategory.boarding) {
                    // The count must be exactly 3, but keys are not deduplicated: two FROM items
                    // and one TO item give 3 and pass, while FROM, TO, FLTNO and a second FLTNO
                    // give 4 and fail.
                    if (bizCount != 3) {
                        return ResultCode.ESSENTIAL_FIELDS_BIZPARAM_NOT_EXIST;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 校验字段信息
     * 
     * @param entry
     * @param result
     * @return
     */
    public static ResultCode checkEntryInfo(PassItem entry, ResultCode result) {
        // An item needs a key and at least one of label or value; an item with a key and only a
        // value passes.
        if (StringUtils.isBlank(entry.getKey())
            || (StringUtils.isBlank(entry.getLabel()) && StringUtils.isBlank(entry.getValue()))) {
            return ResultCode.EINFO_ESSENTIAL_FIELDS_NOT_EXIST;
        }
        return result;
    }

    /**
     * 搜索字段信息
     * 
     * @param layout
     * @return
     */
    public static List<PassItem> collectEntries(PassLayout layout) {
        // Items are appended in the order primary, secondary, auxiliary, back, header, and lists
        // that ListUtils.isEmpty reports as empty are skipped; the result is a new list, separate
        // from the layout's own lists.
        List<PassItem> entries = new ArrayList<PassItem>();
        if (!ListUtils.isEmpty(layout.getPrimaryFields())) {
            entries.addAll(layout.getPrimaryFields());
        }
        if (!ListUtils.isEmpty(layout.getSecondaryFields())) {
            entries.addAll(layout.getSecondaryFields());
        }
        if (!ListUtils.isEmpty(layout.getAuxiliaryFields())) {
            entries.addAll(layout.getAuxiliaryFields());
        }
        if (!ListUtils.isEmpty(layout.getBackFields())) {
            entries.addAll(layout.getBackFields());
        }
        if (!ListUtils.isEmpty(layout.getHeaderFields())) {
            entries.addAll(layout.getHeaderFields());
        }
        return entries;
    }
}
