/*
 * Holds one document record as strings with plain accessors: several id strings, the shown file
 * name and stored path, a creation time, and review details. Every field is a String, including
 * the listed codes such as FileType and approving, so tests must use string equality, e.g.
 * "1".equals(getFileType()). An unset field is null rather than 0.
 */
package com.quaterel.bean.other;

/**
 * 单据信息
 */
public class DocumentationInfo {

    private String Id;    // "62",
    private String Gcid;// "A1406200001",
    private String OrderId;// "132",
    private String WordId; //46 (关于生产管理，这里的WordId=200 | 保养记录单据，这里的WordId=36)
    /**
     * The listed codes are text, so a branch on them must compare strings such as "3", not the int
     * 3. Null or any other value matches none of them.
     */
    private String FileType;// "1",    1新增图片 | 2新增Excel | 3Word单据
    private String NewFileName;// " ",
    /**
     * The sample values show that the stored FilePath differs from the shown FileName, so both
     * must be set and neither can be rebuilt from the other.
     */
    private String FileName;// "test.png",
    private String FilePath;// "6445a6c4f3b544da8a5f3817548893bf.png",
    /**
     * A formatted date string, not a parsed time. Sorting it as text gives the right order only
     * while every value keeps the same fixed-width pattern.
     */
    private String CreateTime;// "2014-06-16 15:37"

    private String writer;  //制单人
    private String remark2; //备注
    private String approvingperson;//审核中显示的审核人
    private String chakangonghao;
    /**
     * Compared as a string. Any value outside the three listed, including null on a fresh object,
     * is none of those states.
     */
    private String approving;  //0：未审核状态   1：审核状态    2：审核未通过
    /**
     * Time and phone are stored apart from approving, and nothing here clears them when the state
     * changes. Whoever sets approving must keep them in step.
     */
    private String approvingtime; //审核通过时间
    private String approvingphone;//审核时电话

    public String getNewFileName() {
        return NewFileName;
    }

    public void setNewFileName(String newFileName) {
        NewFileName = newFileName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getGcid() {
        return Gcid;
    }

    public void setGcid(String gcid) {
        Gcid = gcid;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getWordId() {
        return WordId;
    }

    public void setWordId(String wordId) {
        WordId = wordId;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getApprovingperson() {
        return approvingperson;
    }

    public void setApprovingperson(String approvingperson) {
        this.approvingperson = approvingperson;
    }

    public String getApproving() {
        return approving;
    }

    public void setApproving(String approving) {
        this.approving = approving;
    }

    public String getChakangonghao() {
        return chakangonghao;
    }

    public void setChakangonghao(String chakangonghao) {
        this.chakangonghao = chakangonghao;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getApprovingtime() {
        return approvingtime;
    }

    public void setApprovingtime(String approvingtime) {
        this.approvingtime = approvingtime;
    }

    public String getApprovingphone() {
        return approvingphone;
    }

    public void setApprovingphone(String approvingphone) {
        this.approvingphone = approvingphone;
    }
}
