/*
 * Turns a pass document into the pass JSON file. buildPassInfo copies document parts into a
 * PassInfo. createPassJson then overrides two fields from configuration, feeds the PassInfo to a
 * TemplateParser built on the template text, and writes the parsed result to the pass file in the
 * temp directory. Any exception becomes JSON_TRANSFORM_ERROR.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 生成钱包json字符串
 *
 */
public final class PassJsonCreator {

    /**
     * 生成钱包描述json文件
     */
    public static ResultCode createPassJson(String jsonTemplate,
                                            PassDocument pd, ResultCode rc, Properties prop) {
        // Starts empty so the blank check below still works when parsing throws.
        StringBuffer passJsonBuffer = new StringBuffer();
        try {
            // Images are cleared on the document first, even if a later step fails.
            pd.setImages(null);
            TemplateParser parser = new TemplateParser(new StringReader(jsonTemplate));

            //解析填充Template
            PassInfo passInfo = buildPassInfo(pd);

            //开发者应用ID
            String appId = prop.getProperty(PassConfig.APP_ID_PROPERTY, null);
            // Replaces the value buildPassInfo set from pd.getPlatform() with the app_id property. A
            // missing property leaves it null and marks the result OPENAPI_APPID_IS_NULL, though
            // the template is still parsed.
            passInfo.setBarcodeEncoding(appId);
            // Replaces the "mapi" default with the OPENAPI value.
            passInfo.setChannelName(PassConfig.ProductType.OPENAPI.getValue());

            if (StringUtils.isBlank(passInfo.getBarcodeEncoding())) {
                rc = ResultCode.OPENAPI_APPID_IS_NULL;
            }
            Log.i("Alipass SDK createPassJsonFile:", "channelID=" + passInfo.getBarcodeEncoding() + ";  channelType=" + passInfo.getChannelName());
            //内容json
            parser.withInput(passInfo);
            passJsonBuffer = parser.parseAll();
        } catch (Exception te) {
            rc = ResultCode.JSON_TRANSFORM_ERROR;
            Log.e("Alipass SDK createPassJsonFile error:", te.getMessage());
        }

        // A non-SUCCESS rc passed in still lets parsing run but blocks the write, as does blank
        // output.
        if (rc.equals(ResultCode.SUCCESS)
                && StringUtils.isNotBlank(passJsonBuffer.toString())) {
            //写文件
            FileUtils.writeFile(pd.getTempDir() + File.separator + PassFile.pass.getFileName(), passJsonBuffer.toString());
        }

        return rc;
    }

    /**
     * 构造PassInfo
     */
    private static PassInfo buildPassInfo(PassDocument pd) {
        PassInfo passInfo = new PassInfo();
        passInfo.setOrganizationName(pd.getContent().getOrganization());
        passInfo.setSerialNumber(pd.getContent().getName());
        passInfo.setChannelId(pd.getContent().getLogoText());
        passInfo.setChannelType(pd.getContent().getPassType().getValue());
        passInfo.setMerchantId(pd.getContent().getProductType().getValue());
        List<PassMessage2> messages = new ArrayList<PassMessage2>();
        // Each item's title, compared ignoring case, picks the message source: text takes items,
        // app the category, img the status, and anything else the subtitle. PassMessage2.toJson
        // casts text messages to Collection and app or img messages to JsonConvertible, so these
        // sources must match. A null title throws NullPointerException.
        for (Merchant msgModel : pd.getContent().getItems()) {
            PassMessage2 message = new PassMessage2();
            String type = msgModel.getTitle();
            message.setAltText(msgModel.getLink());
            message.setFormat(type);
            message.setMessageEncoding(msgModel.getImageUrl());
            if (type.equalsIgnoreCase("text")) {
                message.setMessage(msgModel.getItems());
            } else if (type.equalsIgnoreCase("app")) {
                message.setMessage(msgModel.getCategory());
            } else if (type.equalsIgnoreCase("img")) {
                message.setMessage(msgModel.getStatus());
            } else {
                message.setMessage(msgModel.getSubtitle());
            }
            messages.add(message);
        }
        passInfo.setMessages(messages);
        passInfo.setExpirationInfo(pd.getContent().getStyle());

        passInfo.setServerUrl(pd.getPlatform().getUnit());
        passInfo.setAppKey(pd.getPlatform().getKey());
        passInfo.setBackFields(pd.getContent().getLayout().getBackFields());
        passInfo.setSecondaryFields(pd.getContent().getLayout().getSecondaryFields());
        passInfo.setAuxiliaryFields(pd.getContent().getLayout().getAuxiliaryFields());
        passInfo.setHeaderFields(pd.getContent().getLayout().getHeaderFields());
        passInfo.setPrimaryFields(pd.getContent().getLayout().getPrimaryFields());

        passInfo.setBarcodeInfo(pd.getColorStyle());

        passInfo.setLogoText(pd.getContent().getLayout().getName());
        //ContactInfo
        passInfo.setRelevantDate(pd.getContactInfo().getName());
        passInfo.setBarcodeAltText(pd.getContactInfo().getPhone());
        passInfo.setBarcodeFormat(pd.getContactInfo().getEmail());
        // createPassJson overwrites this with the app_id property.
        passInfo.setBarcodeEncoding(pd.getPlatform().getKey());

        // A blank unit becomes null rather than an empty tag.
        String channelTag = pd.getPlatform().getUnit();
        if (StringUtils.isBlank(channelTag)) {
            passInfo.setChannelTag(null);
        } else {
            passInfo.setChannelTag(pd.getPlatform().getUnit());
        }
        passInfo.setLocationInfo(pd.getMessage());

        return passInfo;
    }
}
