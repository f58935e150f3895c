// Shows what the app passes in: each function adds a line with its value below the page's text.
function show(label, value) {
  var line = document.createElement('p');
  line.textContent = label + value;
  document.body.appendChild(line);
}
function setOSVersion(v) { show('Android 版本：', v); }
function setAppVersion(v) { show('应用版本：', v); }
function setPhoneModel(v) { show('设备型号：', v); }
function setPhoneBrand(v) { show('设备品牌：', v); }
function setSDKVersion(v) { show('API 级别：', v); }
function setCompany(v) { show('运营方：', v); }
function textModify(v) { show('产品：', v); }
function setVipContent(v) { show('会员权益：', v); }
function setNotice(v) { show('', v); }
function setQQ(v) { show('', v); }
