// Fills the page with what the app passes in: each function writes its value into the element
// with the same name as the function, where the page has one.
function show(id, value) {
  var element = document.getElementById(id);
  if (element) { element.textContent = value; element.parentNode.style.display = 'block'; }
}
function setOSVersion(v) { show('setOSVersion', v); }
function setAppVersion(v) { show('setAppVersion', v); }
function setPhoneModel(v) { show('setPhoneModel', v); }
function setPhoneBrand(v) { show('setPhoneBrand', v); }
function setSDKVersion(v) { show('setSDKVersion', v); }
function setCompany(v) { show('setCompany', v); }
function textModify(v) { show('textModify', v); }
function setVipContent(v) { show('setVipContent', v); }
function setNotice(v) { show('setNotice', v); }
function setQQ(v) { show('setQQ', v); }
