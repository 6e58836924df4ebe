/*
 * Packages a pass document into an encoded archive, then hands a stored pass file to the Alipay
 * app. buildPass runs checkRequest and fills the JSON template loaded once in the constructor. It
 * then collects and signs the files, packs them and encodes the result, stopping at the first
 * ResultCode other than SUCCESS, and wraps the outcome in a Remark. createPass checks its
 * arguments and the installed app version, then opens an addalipass URI through an Intent. The
 * single instance and its ConfigManager are shared by both calls, and the config properties feed
 * both validation and signing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * alipass 服务. 支付宝用户通过两步： 1、调用 buildPass 方法打包 pass 文件； 2、调用 createPass API 创建 pass
 * 
 *
 */
public class AlipayPassService implements PassFactory{

    private static final String ADD_PASS_URL_PREFIX = "alipays://platformapi/addalipass?appId=";

    // 支付宝app的appid
    private static final String ALIPAY_APP_ID = "09999987";

    // 创建证件模板，用于构建证件内容
    private static final String PASS_TEMPLATE_NAME = "ALI_PASS_V2.json.tpl";

    /**
     * Created lazily by getInstance; later calls return this same object and ignore their
     * configuration argument.
     */
    private static AlipayPassService instance = null;

    private ConfigManager config = null;

    /**
     * Template text read once at construction and reused by every buildPass call.
     */
    private String templateJson = null;

    private AlipayPassService(PassConfig configuration) {
        setConfig(ConfigManager.getInstance(configuration));
        // The template is loaded as a resource relative to TemplateParser's class, not this one.
        templateJson = FileUtils.readAsString(TemplateParser.class.getResourceAsStream(PASS_TEMPLATE_NAME),
                                                           "UTF-8");
    }

    public static AlipayPassService getInstance(PassConfig configuration) {
        if (instance == null) {
            instance = new AlipayPassService(configuration);
        }

        return instance;
    }

    /*
     * 构建证件的json与文件
     */
    @Override
    public Remark buildPass(PassDocument document) {
        // Each stage below runs only while result is still SUCCESS, so the first failing stage's
        // code is the one returned and every later stage is skipped.
        ResultCode result = checkRequest(document);

        HashMap<PassImageType, File> images = null;
        if (result.equals(ResultCode.SUCCESS)) {
            images = document.getImages();
        }

        if (result.equals(ResultCode.SUCCESS)) {
            result = PassJsonCreator.createPassJson(templateJson, document, result,
                                                getConfig().getProperties());
        }

        TreeMap<String, File> files = null;
        if (result.equals(ResultCode.SUCCESS)) {
            // The same sorted file map is signed here and then packed below.
            files = PassFileSigner.collectPassFiles(document, images);
            result = PassFileSigner.signPassFiles(document, files, result,
                getConfig().getProperties());
        }

        String path = null;
        if (result.equals(ResultCode.SUCCESS) && files != null) {
            String zip = PassPackager.packFiles(document, files);
            path = PassPackager.encodeResult(zip, result);
        }

        // Encoded results longer than 512 * 1024 = 524288 characters are rejected, and the path is
        // dropped so that no oversized result reaches the caller.
        if (StringUtils.length(path) > 512 * 1024) {
            result = ResultCode.ALIPASS_FILE_TOO_LARGE;
            path = null;
        }

        // On failure only the meta code is set and the remark is left unset.
        Remark bo = new Remark();
        if (result.equals(ResultCode.SUCCESS)) {
            bo.setMeta(result);
            bo.setRemark(path);
        } else {
            bo.setMeta(result);
        }
        return bo;

    }

    /*
     * 检验请求
     */
    private ResultCode checkRequest(PassDocument document) {
        // Checks run in a fixed order, and each one runs only after all earlier ones succeed; a
        // null document stops at REQDATA_NOT_EXIST before any getter is called.
        ResultCode result = ResultCode.SUCCESS;
        if (document == null) {
            result = ResultCode.REQDATA_NOT_EXIST;
        }

        if (result.equals(ResultCode.SUCCESS)) {
            // The logo must be in the image map and have nonzero length.
            result = RequestValidator.checkLogoFile(document.getImages(), PassImageType.logo, result);
        }

        if (result.equals(ResultCode.SUCCESS)) {
            // Content, contact info and settings must be present before the validators below
            // dereference them.
            if (document.getContent() == null || document.getContactInfo() == null
                || document.getSettings() == null) {
                result = ResultCode.ESSENTIAL_FIELDS_NOT_EXIST;
            }
        }

        if (result.equals(ResultCode.SUCCESS)) {
            result = RequestValidator.checkEvidenceInfo(document.getContent(), result);
        }
        if (result.equals(ResultCode.SUCCESS)) {
            result = RequestValidator.checkMerchantInfo(document.getContactInfo(), result);
        }
        if (result.equals(ResultCode.SUCCESS)) {
            // Besides checking, this writes the app id, product type and web service URL from the
            // config into the document's platform object, so validation changes the document
            // before its JSON is built.
            result = RequestValidator.checkPtfInfo(document.getPlatform(), result, config.getProperties());
        }

        if (result.equals(ResultCode.SUCCESS)) {
            result = RequestValidator.checkFileInfo(document.getSettings(), result);
        }
        return result;
    }

    /**
     * 创建PASS
     */
    @Override
    public BaseModel createPass(Context androidContext, String sourceAppId, String passFilePath,
                                PassStyle passType) {
        // Arguments are checked in this order and only the first failure is reported; the app
        // version check comes last because it needs the context.
        BaseModel bo = new BaseModel();
        if (StringUtils.isBlank(sourceAppId)) {
            bo.setMeta(ResultCode.SOURCE_APP_ID_NULL);
        } else if ((StringUtils.isBlank(passFilePath))) {
            bo.setMeta(ResultCode.PASS_FILE_PATH_NULL);
        } else if (passType == null) {
            bo.setMeta(ResultCode.PASSTYPE_IS_NULL);
        } else if (androidContext == null) {
            bo.setMeta(ResultCode.CONTEXT_NULL);
        } else if (!AlipayVersionChecker.isVersionSupported(androidContext, passType)) {
            bo.setMeta(ResultCode.ALIPAY_APP_NEED_UPGRADE);
        } else {
            // Each parameter is URI-encoded so that characters such as & or spaces in the source
            // id or path cannot break the query string.
            StringBuffer buff = new StringBuffer();
            buff.append(ADD_PASS_URL_PREFIX);
            buff.append(Uri.encode(ALIPAY_APP_ID));
            buff.append("&sourceId=").append(Uri.encode("" + sourceAppId));
            buff.append("&path=").append(Uri.encode("" + passFilePath));
            
            Intent intend = new Intent().setData(Uri.parse(buff.toString()));
            // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a context that is not an
            // Activity.
            intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            androidContext.startActivity(intend);
            // SUCCESS only means the activity was started, not that the pass was added.
            bo.setMeta(ResultCode.SUCCESS);
        }
        return bo;
    }

	public ConfigManager getConfig() {
		return config;
	}

	public void setConfig(ConfigManager config) {
		this.config = config;
	}

}
